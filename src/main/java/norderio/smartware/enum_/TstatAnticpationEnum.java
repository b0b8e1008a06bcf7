/*
 * Defines a two-value setting, ACTION_OFF (id 0) and ACTION_ON (id 1), on the framework's Enum
 * base, with static parsers by id, ordinal or tag that call through DEFAULT.
 */
package norderio.smartware.enum_;

import java.util.Vector;

import tridium.foundation.Enum;

public final class TstatAnticpationEnum extends Enum
{
	public final int getTypeCode() { return TYPE_CODE; }
	protected final Vector getOrdinalVector() { return ordinalVector; }
	public final String getFullTag() { return fullTag; }

	public static final TstatAnticpationEnum parseId( int id ) { return (TstatAnticpationEnum)DEFAULT.valueOfId(id); }
	public static final TstatAnticpationEnum parseOrdinal( int ord ) { return  (TstatAnticpationEnum)DEFAULT.valueOfOrdinal( ord ); }
	public static final TstatAnticpationEnum parseTag( java.lang.String tag ) { return (TstatAnticpationEnum)DEFAULT.valueOfTag( tag ); }
	public final Enum getDefault() { return DEFAULT; }

	/**
	 * Differs from the codes of the sibling enums, so each type reports its own value through
	 * getTypeCode.
	 */
	private static final int TYPE_CODE = 0xf30006;

	private TstatAnticpationEnum( int id, java.lang.String tag, String fctag )
	{
		super( id, tag );
		fullTag = fctag;
	}

	private static Vector ordinalVector = new Vector();
	public static final TstatAnticpationEnum ACTION_OFF = new TstatAnticpationEnum(0x000 , "ACTION_OFF","ACTION_OFF" );
	public static final TstatAnticpationEnum ACTION_ON = new TstatAnticpationEnum(0x001 , "ACTION_ON","ACTION_ON" );
	/**
	 * Aliases ACTION_OFF, so it must be declared after it; the parse methods call through this
	 * field and would otherwise hit null.
	 */
	public static final TstatAnticpationEnum DEFAULT = ACTION_OFF;
	private String fullTag;
}
