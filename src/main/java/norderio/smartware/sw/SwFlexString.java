/*
 * Builds a string by substituting the four string inputs into a format string, publishes it on
 * VALUE, and then copies it into the property at the far end of every link attached to LINK.
 * execute does all of the work on each run. It is gated by a license check, and reads
 * FORMAT_STRING and the inputs before writing any output. The property indices and the static
 * nodeInfo table must agree: each constant is the slot under which the static block registers that
 * property's name, flags and default value.
 */
package norderio.smartware.sw;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.LinkValidation;
import tridium.foundation.node.NodeInfo;
import tridium.foundation.node.NodeProperty;

import norderio.smartware.SmartwareLC;

/** The Flex String block: replaces %1..%4 in the format string with the string inputs. */

public class SwFlexString extends ControlNode
{
	public  boolean hasFlexInput() {return true;}
	public  String  getDisplayType() { return "SwFlexString"; }
	public  int getSummaryStringProperty() { return VALUE; }
	public  String getType() { return "SwFlexString"; }
	/**
	 * Placeholders are replaced strictly in the order %1, %2, %3, %4, and each one only at its
	 * first occurrence. Text inserted for an earlier placeholder is searched again by the later
	 * steps.
	 */
	public void execute() {
		
		// Without the license the method returns before writing anything, so VALUE and the linked
		// targets keep whatever they last received.
		if (SmartwareLC.isLicenseBCS() == false)
			return;
		String sFormat = ((DsString)get(FORMAT_STRING)).getString();
		// For "Temp %1 C" with input 1 "21": iIdx is 5, substring(0,5) is "Temp ", substring(7) is
		// " C", giving "Temp 21 C". The +2 skips the two-character placeholder. A second "%1"
		// later in the string stays as literal text.
		int iIdx = sFormat.indexOf("%1");
		if(iIdx >= 0){
			DsString inputFormatStr = new DsString();
			readInput(STRING_INPUT_1, inputFormatStr);
			sFormat = sFormat.substring(0,iIdx) + inputFormatStr.getString() + sFormat.substring( iIdx + 2);
		}
		// The search runs on the already substituted string. With format "%1" and input 1 "%2",
		// step one yields "%2" and this step then replaces it with input 2. Input 2 containing
		// "%1" would stay literal, because %1 has already been handled.
		iIdx = sFormat.indexOf("%2");
		if(iIdx >= 0){
			DsString inputFormatStr = new DsString();
			readInput(STRING_INPUT_2, inputFormatStr);
			sFormat = sFormat.substring(0,iIdx) + inputFormatStr.getString() + sFormat.substring( iIdx + 2);		
		}
		iIdx = sFormat.indexOf("%3");
		if(iIdx >= 0){
			DsString inputFormatStr = new DsString();
			readInput(STRING_INPUT_3, inputFormatStr);
			sFormat = sFormat.substring(0,iIdx) + inputFormatStr.getString() + sFormat.substring( iIdx + 2);		
		}
		iIdx = sFormat.indexOf("%4");
		if(iIdx >= 0){
			DsString inputFormatStr = new DsString();
			readInput(STRING_INPUT_4, inputFormatStr);
			sFormat = sFormat.substring(0,iIdx) + inputFormatStr.getString() + sFormat.substring( iIdx + 2);		
		}

		// VALUE is written before the links are checked, so it is updated even when nothing is
		// linked to LINK.
		writeOutput(VALUE, new DsString( sFormat));
		tridium.foundation.node.Link[] links = getLinksForProperty(LINK);
       
		if ( links.length == 0 ) return;
		
		// push the formatted string to every node linked to the link property
		tridium.foundation.node.Node resolvedOther = links[0].getResolvedOther();
		// The first link's target is the reference. Its value is read here, and again after the
		// pushes, when a clone of it is stored into LINK so that the link property mirrors what
		// that target now holds.
		NodeProperty resolvedOtherProperty = links[0].getOtherProperty();
		DsString dsvalue = (DsString) resolvedOther.get(resolvedOtherProperty);
		// newValue is one instance per block, overwritten on every execute and never handed out
		// directly.
		newValue.setString(sFormat);
		if( dsvalue.getString() != sFormat) {
			for(int k = 0; k < links.length; k++){
				tridium.foundation.node.Node node = links[k].getResolvedOther();
				// Every target receives its own copy of newValue, so the instance reused on each
				// execute is never held by a target.
				node.set(links[k].getOtherProperty(), (DsString)newValue.clone(), node.getHandle() );
			}
		}
		set(LINK, (DsString)((DsString) resolvedOther.get(resolvedOtherProperty)).clone(), this.getHandle() ); 
		
	}
	
	public LinkValidation.Result isLinkValid( LinkValidation linkvalidation, NodeProperty NodeProperty, tridium.foundation.node.Node node, NodeProperty NodeProperty1 ){ return null; }

	/**
	 * Returns the shared static table, so every instance of this block reports the same property
	 * layout.
	 */
	public NodeInfo getStaticInfo(){return nodeInfo; }

	/**
	 * Properties are numbered from 13 in this order, so inserting a property means updating
	 * LAST_INDEX.
	 */
	public static final int FIRST_INDEX				= 13;	
	/**
	 * LINK is the property whose links receive the formatted string. VALUE holds the same string
	 * and is the summary property.
	 */
	public static final int LINK					= FIRST_INDEX;
	public static final int VALUE					= FIRST_INDEX+1;
	public static final int FORMAT_STRING   		= FIRST_INDEX+2;
	public static final int STRING_INPUT_1   	= FIRST_INDEX+3;
	/**
	 * Each DEFAULT_INPUT_n directly follows its STRING_INPUT_n and is registered as that input's
	 * default in the static block.
	 */
	public static final int DEFAULT_INPUT_1 	= FIRST_INDEX+4;
	public static final int STRING_INPUT_2   	= FIRST_INDEX+5;
	public static final int DEFAULT_INPUT_2 	= FIRST_INDEX+6;
	public static final int STRING_INPUT_3   	= FIRST_INDEX+7;
	public static final int DEFAULT_INPUT_3 	= FIRST_INDEX+8;
	public static final int STRING_INPUT_4   	= FIRST_INDEX+9;
	public static final int DEFAULT_INPUT_4 	= FIRST_INDEX+10;
	public static final int ALLOW_LINK_TO_LONDEVICES		= FIRST_INDEX+11;
	public static final int LAST_INDEX				= ALLOW_LINK_TO_LONDEVICES;
    
	/**
	 * Static initialisers run in text order, so this field must stay above the static block that
	 * fills it. It extends the parent's table and is sized to LAST_INDEX.
	 */
	protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
	private DsString propertyInput = new DsString();
	private DsString newValue = new DsString();
	static 
	{
		nodeInfo
		.property(10)
		.setFlag(1);
	      
		nodeInfo.add(LINK, "link", "link", 9, 0, 8389800, new DsString());
		nodeInfo.add(VALUE, "value", "value", 9, 0, 200, new DsString());
		// The default format "%1" makes a new block output input 1 unchanged.
		nodeInfo.add(FORMAT_STRING, "FormatString", 9, 4, 8196, new DsString("%1"));
		// setInputDefault ties each string input to its paired default property. The plain
		// properties are registered with the four-argument-name-free overload, without the second
		// display name.
		nodeInfo.add(STRING_INPUT_1, "strInput1", "str1", 9, 8, 1192, new DsString()).addFacets().setInputDefault(DEFAULT_INPUT_1);
		nodeInfo.add(DEFAULT_INPUT_1, "defaultString1", 9, 4, 8196, new DsString());
		nodeInfo.add(STRING_INPUT_2, "strInput2", "str2", 9, 8, 1192, new DsString()).addFacets().setInputDefault(DEFAULT_INPUT_2);
		nodeInfo.add(DEFAULT_INPUT_2, "defaultString2" , 9, 4, 8196   ,new DsString());
		nodeInfo.add(STRING_INPUT_3, "strInput3", "str3", 9, 8, 1192, new DsString()).addFacets().setInputDefault(DEFAULT_INPUT_3);
		nodeInfo.add(DEFAULT_INPUT_3, "defaultString3", 9, 4, 8196, new DsString());
		nodeInfo.add(STRING_INPUT_4, "strInput4", "str4", 9, 8, 1192, new DsString()).addFacets().setInputDefault(DEFAULT_INPUT_4);
		nodeInfo.add(DEFAULT_INPUT_4, "defaultString4", 9, 4, 8196   ,new DsString());
		nodeInfo.add(ALLOW_LINK_TO_LONDEVICES, "allowLinkToLondevices", 1, 4, 4   ,new DsBoolean());
		}

}
