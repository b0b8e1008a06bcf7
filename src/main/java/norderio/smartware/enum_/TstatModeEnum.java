/*
 * Defines two control modes on the framework's Enum base: ON_OFF_CONTROL (id 0) and FLOAT_CONTROL
 * (id 1). Each constant's full tag equals its tag, and DEFAULT (ON_OFF_CONTROL) is the receiver
 * for every static lookup.
 */
package norderio.smartware.enum_;

import java.util.Vector;

import tridium.foundation.Enum;

public final class TstatModeEnum extends Enum
{
	public final int getTypeCode() { return TYPE_CODE; }
	protected final Vector getOrdinalVector() { return ordinalVector; }
	public final String getFullTag() { return fullTag; }

	public static final TstatModeEnum parseId( int id ) { return (TstatModeEnum)DEFAULT.valueOfId(id); }
	public static final TstatModeEnum parseOrdinal( int ord ) { return  (TstatModeEnum)DEFAULT.valueOfOrdinal( ord ); }
	public static final TstatModeEnum parseTag( java.lang.String tag ) { return (TstatModeEnum)DEFAULT.valueOfTag( tag ); }
	public final Enum getDefault() { return DEFAULT; }

	private static final int TYPE_CODE = 0xf30000;

	private TstatModeEnum( int id, java.lang.String tag, String fctag )
	{
		super( id, tag );
		fullTag = fctag;
	}

	/**
	 * Kept per class and created before the constants, since static fields initialize in textual
	 * order.
	 */
	private static Vector ordinalVector = new Vector();
	public static final TstatModeEnum ON_OFF_CONTROL = new TstatModeEnum(0x000 , "ON_OFF_CONTROL","ON_OFF_CONTROL" );
	public static final TstatModeEnum FLOAT_CONTROL = new TstatModeEnum(0x001 , "FLOAT_CONTROL","FLOAT_CONTROL" );
	public static final TstatModeEnum DEFAULT = ON_OFF_CONTROL;
	private String fullTag;
}
