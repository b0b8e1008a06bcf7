/*
 * Builds a string by substituting the four string inputs into a format string and publishes it on
 * VALUE. The result is then fanned out to sixteen separate link properties, LINK through LINK16.
 * execute gates on the license, performs the substitution once, and then calls DoLink for each
 * link property in index order. DoLink pushes the string to every target linked to one property
 * and then mirrors the first target's value back into that property. All substitution and link
 * handling run inside a single execute call, and the property constants must match the order in
 * which the static block registers them.
 */
package norderio.smartware.sw;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.LinkValidation;
import tridium.foundation.node.NodeInfo;
import tridium.foundation.node.NodeProperty;

import norderio.smartware.SmartwareLC;

/** The Flex String block with 16 link outputs: replaces %1..%4 in the format string with the string inputs. */

public class SwFlexString16 extends ControlNode {
    public  boolean hasFlexInput() {return true;}
	public  String  getDisplayType() { return "SwFlexString16"; }
	public  int getSummaryStringProperty() { return VALUE; }
	public  String getType() { return "SwFlexString16"; }
	/**
	 * Placeholders are substituted once, in the order %1, %2, %3, %4, each at its first occurrence
	 * only. Inserted text is searched again by the later steps.
	 */
	public void execute() {
		
		// If the license check fails, nothing is written, and VALUE and all sixteen link groups
		// keep their previous values.
		if (SmartwareLC.isLicenseBCS() == false)
			return;
		
		String sFormat = ((DsString)get(FORMAT_STRING)).getString();
		// Example: format "%1 / %1" with input 1 "A" gives "A / %1". indexOf finds only the first
		// match, and the +2 drops exactly the two placeholder characters.
		int iIdx = sFormat.indexOf("%1");
		if(iIdx >= 0){
			DsString inputFormatStr = new DsString();
			readInput(STRING_INPUT_1, inputFormatStr);
			sFormat = sFormat.substring(0,iIdx) + inputFormatStr.getString() + sFormat.substring( iIdx + 2);
		}
		// This runs on the string already changed by %1, so input 1 "%2" with input 2 "B" ends up
		// as "B". A "%1" inside input 2 remains literal.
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

		// The string is computed once here and shared by all sixteen DoLink calls, so every link
		// group receives the same text.
		writeOutput(VALUE, new DsString( sFormat));
		// The loop walks indices 13 through 28 and relies on LINK..LINK16 being consecutive with
		// nothing between them. A new property inserted among them would be treated as a link.
		// VALUE at 29 ends the loop.
		for(int propIdx = LINK; propIdx <= LINK16; propIdx++){
			DoLink(propIdx, sFormat);
		}

		  
	}// end of execute
	// pushes the formatted string to every node linked to the given link property
	private void DoLink(int linkNum, String sFormat){
		
		writeOutput(VALUE, new DsString( sFormat));
		tridium.foundation.node.Link[] links = getLinksForProperty(linkNum);
       
		// A link property with no links is skipped. The loop still visits the remaining ones.
		if ( links.length == 0 ) return;
		
		// The first link's target serves as the reference for this link property. After the
		// pushes, a clone of its value is stored into the link property itself, so each LINKn
		// mirrors its first target.
		tridium.foundation.node.Node resolvedOther = links[0].getResolvedOther();
		NodeProperty resolvedOtherProperty = links[0].getOtherProperty();
		DsString dsvalue = (DsString) resolvedOther.get(resolvedOtherProperty);
		// The shared newValue is reset for each link property. Targets only ever receive clones of
		// it.
		newValue.setString(sFormat);
		if( dsvalue.getString() != sFormat) {
			for(int k = 0; k < links.length; k++){
				tridium.foundation.node.Node node = links[k].getResolvedOther();
				// Every target receives its own copy of newValue, so the instance reused on each
				// execute is never held by a target.
				node.set(links[k].getOtherProperty(), (DsString)newValue.clone(), node.getHandle() );
			}
		}
		set(linkNum, (DsString)((DsString) resolvedOther.get(resolvedOtherProperty)).clone(), this.getHandle() );
		
	} // end of DoLink
	
	public LinkValidation.Result isLinkValid( LinkValidation linkvalidation, NodeProperty NodeProperty, tridium.foundation.node.Node node, NodeProperty NodeProperty1 ){ return null; }

	/**
	 * Returns the single static table shared by all instances of this block.
	 */
	public NodeInfo getStaticInfo(){return nodeInfo; }

	/**
	 * Properties are numbered from 13 in this order, so inserting a property means updating
	 * LAST_INDEX.
	 */
	public static final int FIRST_INDEX				= 13;	
	/**
	 * LINK is the first of sixteen consecutive link properties. The execute loop bounds depend on
	 * LINK and LINK16.
	 */
	public static final int LINK					= FIRST_INDEX;
	public static final int LINK2					= FIRST_INDEX+1;
	public static final int LINK3					= FIRST_INDEX+2;
	public static final int LINK4					= FIRST_INDEX+3;
	public static final int LINK5					= FIRST_INDEX+4;
	public static final int LINK6					= FIRST_INDEX+5;
	public static final int LINK7					= FIRST_INDEX+6;
	public static final int LINK8					= FIRST_INDEX+7;
	public static final int LINK9					= FIRST_INDEX+8;
	public static final int LINK10					= FIRST_INDEX+9;
	public static final int LINK11					= FIRST_INDEX+10;
	public static final int LINK12					= FIRST_INDEX+11;
	public static final int LINK13					= FIRST_INDEX+12;
	public static final int LINK14					= FIRST_INDEX+13;
	public static final int LINK15					= FIRST_INDEX+14;
	public static final int LINK16					= FIRST_INDEX+15;
	/**
	 * VALUE follows the link block and is the summary property. The format and inputs come after
	 * it.
	 */
	public static final int VALUE					= FIRST_INDEX+16;
	public static final int FORMAT_STRING   		= FIRST_INDEX+17;
	public static final int STRING_INPUT_1   	= FIRST_INDEX+18;
	public static final int DEFAULT_INPUT_1 	= FIRST_INDEX+19;
	public static final int STRING_INPUT_2   	= FIRST_INDEX+20;
	public static final int DEFAULT_INPUT_2 	= FIRST_INDEX+21;
	public static final int STRING_INPUT_3   	= FIRST_INDEX+22;
	public static final int DEFAULT_INPUT_3 	= FIRST_INDEX+23;
	public static final int STRING_INPUT_4   	= FIRST_INDEX+24;
	public static final int DEFAULT_INPUT_4 	= FIRST_INDEX+25;
	public static final int ALLOW_LINK_TO_LONDEVICES		= FIRST_INDEX+26;
	public static final int LAST_INDEX				= ALLOW_LINK_TO_LONDEVICES;
    
	/**
	 * This field must be declared above the static block because static initialisers run top to
	 * bottom. The table extends the parent's and is sized to LAST_INDEX.
	 */
	protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
	private DsString propertyInput = new DsString();
	private DsString newValue = new DsString();
	static 
	{
		nodeInfo
        .property(10)
        .setFlag(1);
      
		// The link properties are registered under the names link1..link16, in the same order as
		// their index constants.
		nodeInfo.add(LINK, "link1", "link1", 9, 0, 8389800, new DsString());
		nodeInfo.add(LINK2, "link2", "link2", 9, 0, 8389800, new DsString());
		nodeInfo.add(LINK3, "link3", "link3", 9, 0, 8389800, new DsString());
		nodeInfo.add(LINK4, "link4", "link4", 9, 0, 8389800, new DsString());
		nodeInfo.add(LINK5, "link5", "link5", 9, 0, 8389800, new DsString());
		nodeInfo.add(LINK6, "link6", "link6", 9, 0, 8389800, new DsString());
		nodeInfo.add(LINK7, "link7", "link7", 9, 0, 8389800, new DsString());
		nodeInfo.add(LINK8, "link8", "link8", 9, 0, 8389800, new DsString());
		nodeInfo.add(LINK9, "link9", "link9", 9, 0, 8389800, new DsString());
		nodeInfo.add(LINK10, "link10", "link10", 9, 0, 8389800, new DsString());
		nodeInfo.add(LINK11, "link11", "link11", 9, 0, 8389800, new DsString());
		nodeInfo.add(LINK12, "link12", "link12", 9, 0, 8389800, new DsString());
		nodeInfo.add(LINK13, "link13", "link13", 9, 0, 8389800, new DsString());
		nodeInfo.add(LINK14, "link14", "link14", 9, 0, 8389800, new DsString());
		nodeInfo.add(LINK15, "link15", "link15", 9, 0, 8389800, new DsString());
		nodeInfo.add(LINK16, "link16", "link16", 9, 0, 8389800, new DsString());
		nodeInfo.add(VALUE, "value", "value", 9, 0, 200, new DsString());
		// The default format "%1" passes input 1 through unchanged.
		nodeInfo.add(FORMAT_STRING, "FormatString", 9, 4, 8196, new DsString("%1"));
		// Each string input is registered with its paired default property through
		// setInputDefault.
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

} // end of SwFlexString16
