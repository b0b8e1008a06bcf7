/*
 * Defines five sample-mode constants, ids 0 to 4, on the framework's Enum base. Lookups by id,
 * ordinal or tag all call through DEFAULT. The getters give the base this class's type code, its
 * own ordinal vector and a full tag that equals the tag for every constant.
 */
package norderio.smartware.enum_;

import java.util.Vector;

import tridium.foundation.Enum;

public final class TrendSampleModeEnum extends Enum
{
	public final int getTypeCode() { return TYPE_CODE; }
	protected final Vector getOrdinalVector() { return ordinalVector; }
	public final String getFullTag() { return fullTag; }

	public static final TrendSampleModeEnum parseId( int id ) { return (TrendSampleModeEnum)DEFAULT.valueOfId(id); }
	public static final TrendSampleModeEnum parseOrdinal( int ord ) { return  (TrendSampleModeEnum)DEFAULT.valueOfOrdinal( ord ); }
	public static final TrendSampleModeEnum parseTag( java.lang.String tag ) { return (TrendSampleModeEnum)DEFAULT.valueOfTag( tag ); }
	public final Enum getDefault() { return DEFAULT; }

	private static final int TYPE_CODE = 0xf30018;

	private TrendSampleModeEnum( int id, java.lang.String tag, String fctag )
	{
		super( id, tag );
		fullTag = fctag;
	}

	/**
	 * Declared ahead of the constants because static fields initialize in textual order; placed
	 * after them, it would still be null while they are built.
	 */
	private static Vector ordinalVector = new Vector();
	public static final TrendSampleModeEnum FIXED_INTERVAL_MIN = new TrendSampleModeEnum(0x000 , "FIXED_INTERVAL_MIN","FIXED_INTERVAL_MIN" );
	public static final TrendSampleModeEnum FIXED_INTERVAL_HR = new TrendSampleModeEnum(0x001 , "FIXED_INTERVAL_HR","FIXED_INTERVAL_HR" );
	public static final TrendSampleModeEnum CHANGE_OFF_TO_ON = new TrendSampleModeEnum(0x002 , "CHANGE_OFF_TO_ON","CHANGE_OFF_TO_ON" );
	public static final TrendSampleModeEnum CHANGE_OF_STATE = new TrendSampleModeEnum(0x003 , "CHANGE_OF_STATE","CHANGE_OF_STATE" );
	public static final TrendSampleModeEnum FIXED_INTERVAL_SEC = new TrendSampleModeEnum(0x004 , "FIXED_INTERVAL_SEC","FIXED_INTERVAL_SEC" );
	/**
	 * Aliases FIXED_INTERVAL_MIN, so it must stay after it; declared earlier it would be null, and
	 * the parse methods that call through it would fail.
	 */
	public static final TrendSampleModeEnum DEFAULT = FIXED_INTERVAL_MIN;
	private String fullTag;
}
