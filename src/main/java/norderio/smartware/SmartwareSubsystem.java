/*
 * Registers the smartware module with the foundation subsystem framework. It passes the module
 * name and version to the base constructor, reports subsystem id 243, and limits which directories
 * the module class loader can see. It also assigns type codes to enum and data species classes,
 * each code being SUB plus a consecutive index. Each count method reports how many codes its
 * matching init method registers, so the two must change together when an entry is added or
 * removed.
 */
package norderio.smartware;

import tridium.foundation.Subsystem;

public class SmartwareSubsystem
	extends Subsystem
{
	/** Base type code of this subsystem (subsystem id 243 shifted into the high word). */
	private static final int SUB = 15925248;

///////////////////////////////////////////////////////////////////////////
//  Subsystem
///////////////////////////////////////////////////////////////////////////

	/**
	 * The subsystem id of the smartware module.
	 */
	public int getSubsystemId()
	{
		// Must agree with SUB, which holds this id in the high 16 bits: 243 * 65536 = 15925248.
		return 243;
	}

	/**
	 * Miscellaneous init: use this to provide meaningful
	 * address/label names for vector exceptions triggered by
	 * the interpreter while processing native code.
	 */
	public void initMisc()
	{
	}

	/**
	 * Is the specified directory visible from inside
	 * the module class loader.
	 */
	public boolean isDirectoryVisible(String dir)
	{
		// Only exact string matches pass. A trailing slash or a subdirectory such as
		// /norderio/smartware/sw/x returns false.
		if (dir.equals("/norderio/smartware/objects")) return true;
		if (dir.equals("/norderio/smartware/sw")) return true;
		if (dir.equals("/norderio/smartware/conversion")) return true;
		if (dir.equals("/norderio/smartware/gcm")) return true;
		if (dir.equals("/norderio/smartware/specific")) return true;
		

		return false;
	}

	public SmartwareSubsystem()
	{
		super("smartware", "2.301.525.v0039");
	}

///////////////////////////////////////////////////////////////////////////
// Enums
///////////////////////////////////////////////////////////////////////////

	public int getEnumTypeCodeCount()
	{
		// Equals the number of addEnum calls in initEnum, which use codes SUB through SUB + 27.
		return 28;
	}

	/**
	 * Initialize enum registry.
	 */
	public void initEnum()
	{
		// Each class name is built from this prefix. Codes are assigned in sequence, so inserting
		// an enum in the middle renumbers every enum after it.
		String pre = "norderio.smartware.enum_.";

		addEnum(SUB, pre+"TstatModeEnum");
		addEnum(SUB + 1, pre+"SeqModeEnum");
		addEnum(SUB + 2, pre+"SeqVernierSelectEnum");
		addEnum(SUB + 3, pre+"SeqRestartValueEnum");
		addEnum(SUB + 4, pre+"SeqSequenceStartEnum");
		addEnum(SUB + 5, pre+"MtrTypeEnum");
		addEnum(SUB + 6, pre+"TstatAnticpationEnum");
		addEnum(SUB + 7, pre+"DOActionEnum");
		addEnum(SUB + 8, pre+"AlarmOutputActionEnum");
		addEnum(SUB + 9, pre+"CalenModeEnum");
		addEnum(SUB + 10, pre+"MathFunctionSelectEnum");
		addEnum(SUB + 11, pre+"DelayModeEnum");
		addEnum(SUB + 12, pre+"SwSetpointStateEnum");
		addEnum(SUB + 13, pre+"SwSetpointForceAutoActionEnum");
		addEnum(SUB + 14, pre+"GcmAnalogDigitalValueEnum");
		addEnum(SUB + 15, pre+"EdlModeEnum");
		addEnum(SUB + 16, pre+"EdlMeterSelectEnum");
		addEnum(SUB + 17, pre+"EdlDemandIntervalEnum");
		addEnum(SUB + 18, pre+"LoopSetptResetSelect");
		addEnum(SUB + 19, pre+"LoopAction");
		addEnum(SUB + 20, pre+"LoopRampSelect");
		addEnum(SUB + 21, pre+"EnthlHumiditySensorEnum");
		addEnum(SUB + 22, pre+"EnthlDegreeUnitsEnum");
		addEnum(SUB + 23, pre+"DccModeEnum");
		addEnum(SUB + 24, pre+"TrendSampleModeEnum");
		addEnum(SUB + 25, pre+"TotalCalculationSelectEnum");
		addEnum(SUB + 26, pre+"DegdaCalculationIntervalEnum");
		addEnum(SUB + 27, pre+"MomenStartStopSelectEnum");
	}

///////////////////////////////////////////////////////////////////////////
// DataSpecies
///////////////////////////////////////////////////////////////////////////

	public int getDsTypeCodeCount()	{ return 4; }

	/**
	 * Data species codes start again at SUB, reusing the enum range through a separate
	 * registration call. The four entries here use SUB to SUB + 3, matching getDsTypeCodeCount.
	 */
	public void initDs()
	{
		addDs(SUB, "norderio.smartware.tags.SwAnalogSetpointCommandTags");
		addDs(SUB + 1, "norderio.smartware.tags.SwBinarySetpointCommandTags");
		addDs(SUB + 2, "norderio.smartware.gcm.OssTableEntry");
		addDs(SUB + 3, "norderio.smartware.gcm.OssTable");
	}

}
