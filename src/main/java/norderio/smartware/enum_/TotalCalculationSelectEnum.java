/*
 * Defines a closed set of two constants on the framework's Enum base: ANALOG_VALUE (id 0) and
 * COUNTER_VALUE (id 1). The static parse methods look a value up by id, ordinal or tag by calling
 * through DEFAULT. The instance getters give the base this class's type code and its own ordinal
 * vector.
 */
package norderio.smartware.enum_;

import java.util.Vector;

import tridium.foundation.Enum;

public final class TotalCalculationSelectEnum extends Enum
{
	public final int getTypeCode() { return TYPE_CODE; }
	protected final Vector getOrdinalVector() { return ordinalVector; }
	public final String getFullTag() { return fullTag; }

	public static final TotalCalculationSelectEnum parseId( int id ) { return (TotalCalculationSelectEnum)DEFAULT.valueOfId(id); }
	public static final TotalCalculationSelectEnum parseOrdinal( int ord ) { return  (TotalCalculationSelectEnum)DEFAULT.valueOfOrdinal( ord ); }
	public static final TotalCalculationSelectEnum parseTag( java.lang.String tag ) { return (TotalCalculationSelectEnum)DEFAULT.valueOfTag( tag ); }
	public final Enum getDefault() { return DEFAULT; }

	private static final int TYPE_CODE = 0xf30019;

	private TotalCalculationSelectEnum( int id, java.lang.String tag, String fctag )
	{
		super( id, tag );
		fullTag = fctag;
	}

	/**
	 * Static fields initialize in textual order, so this vector already exists when either
	 * constant below is constructed.
	 */
	private static Vector ordinalVector = new Vector();
	public static final TotalCalculationSelectEnum ANALOG_VALUE = new TotalCalculationSelectEnum(0x000 , "ANALOG_VALUE","ANALOG_VALUE" );
	public static final TotalCalculationSelectEnum COUNTER_VALUE = new TotalCalculationSelectEnum(0x001 , "COUNTER_VALUE","COUNTER_VALUE" );
	public static final TotalCalculationSelectEnum DEFAULT = ANALOG_VALUE;
	private String fullTag;
}
