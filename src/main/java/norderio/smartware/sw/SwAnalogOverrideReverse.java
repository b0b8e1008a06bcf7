/*
 * An analog override node whose prioritized output carries 100 minus the override value. The API
 * stores a new override value in property 18. doOverrideCommand then stamps fp with the priority
 * from property 13, clears its null level and writes the reversed value to property 19.
 * doCancelOverride sets the given priority's level to null and writes fp again. All three writes
 * reuse the one fp holder made in initExecutable.
 */
package norderio.smartware.sw;

import tridium.api.NodeApi;
import tridium.control.OverrideNode;
import tridium.foundation.DataSpecies;
import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatPriority;
import tridium.foundation.dataspecies.DsPriorityValue;
import tridium.foundation.enum_.ControlPriorityEnum;
import tridium.foundation.node.NodeCommandArg;
import tridium.foundation.node.NodeInfo;

public class SwAnalogOverrideReverse extends OverrideNode
{
	protected NodeApi createApi()
	{
		return new SwAnalogOverrideReverseApi(this);
	}
	protected void initExecutable()
	{
		super.initExecutable();
		fp = new DsFloatPriority();
		// Property 13 is the priority enum inherited from OverrideNode
		((DsPriorityValue) fp).setLevel(getEnum(13).getId());
		((DsPriorityValue)fp).setLevelNull(true);
		// Publishes an output whose level is marked null before any override is issued.
		writeOutput(PRIORITIZED_OUTPUT, fp);
	}

	public String getType()
	{
		return "SwAnalogOverrideReverse";
	}
	public String getDisplayType()
	{
		return "AOvrdR";
	}
	public int getSummaryStringProperty()
	{
		return PRIORITIZED_OUTPUT;
	}
	protected NodeCommandArg getOverrideArg()
	{
		// Wraps the current override value with its facets, which include the decimal format from
		// property 20.
		NodeCommandArg ncao = new NodeCommandArg(get(OVERRIDE_VALUE));
		ncao.setFacets(getFacetValues(OVERRIDE_VALUE));
		return ncao;
	}
	protected void doOverrideCommand()
	{
		((DsPriorityValue)fp).setLevel(getEnum(13).getId());
		((DsPriorityValue)fp).setLevelNull(false);
		// Output is the override value reversed on a 0..100 scale
		fp.setFloat(100-getFloat(OVERRIDE_VALUE));
		// There is no clamping: an override of 30 writes 70, and an override of 120 writes -20.
		writeOutput(PRIORITIZED_OUTPUT, fp); 
	}
	/**
	 * The cast needs a DsFloat, and any other species throws ClassCastException.
	 */
	public void doSetOverrideValue(DataSpecies ds, int i)
	{
		set(OVERRIDE_VALUE, (DsFloat)ds, i);

	}
	protected void doCancelOverride(ControlPriorityEnum priority)
	{
		((DsPriorityValue)fp).setLevel(priority.getId());
		((DsPriorityValue)fp).setLevelNull(true);
		// The float from the last override stays in fp, and only the level changes.
		writeOutput(PRIORITIZED_OUTPUT, fp);

	}
	public final static int FIRST_INDEX = 18;

	public final static int OVERRIDE_VALUE = FIRST_INDEX;
	public final static int PRIORITIZED_OUTPUT = OVERRIDE_VALUE + 1;

	public final static int DECIMAL_FORMAT = PRIORITIZED_OUTPUT + 1;
	public final static int LAST_INDEX = DECIMAL_FORMAT;
	protected final static NodeInfo nodeInfo;
	static
	{
		nodeInfo = new NodeInfo(OverrideNode.nodeInfo, LAST_INDEX);
		nodeInfo.add(OVERRIDE_VALUE, "overrideValue", 7, 4, 4, new DsFloat()).addFacets().setFormat(DECIMAL_FORMAT);
		nodeInfo.add(PRIORITIZED_OUTPUT, "prioritizedOutput", "pOut", 42, 8, 1224, new DsFloatPriority()).addFacets().setFormat(DECIMAL_FORMAT);
		nodeInfo.add(DECIMAL_FORMAT, "decimalFormat", 33, 7, 8196, new DsDecimalFormat());
	}
	public NodeInfo getStaticInfo()
	{
		return nodeInfo;
	}
	private DsFloatPriority fp;
	private DsFloat f;

}
