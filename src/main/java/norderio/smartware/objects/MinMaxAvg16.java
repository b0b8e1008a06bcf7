/*
 * Takes sixteen float status inputs, keeps those strictly between the fMinValid and fMaxValid
 * parameter slots, and reports their minimum, maximum, average, count and sum on five status
 * outputs. readInputs copies each input slot into the s array, calculate scans the array into
 * local totals and sets the sMin, sMax, sAvg, sValid and sSum holders, and writeOutputs publishes
 * them to slots 47 to 50 and 53. One decimal format slot and one units slot are attached as format
 * and engineering-unit facets to every input, default, output and bound slot.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.enum_.EngUnitsEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

public class MinMaxAvg16 extends ControlNode
{

  // Fields
  public static final int FIRST_INDEX            = 13;
  
  /**
   * The two shared facet slots take the first two indices, 13 and 14, ahead of the inputs.
   */
  public static final int DECIMAL_FORMAT         = FIRST_INDEX;
  public static final int UNITS                  = FIRST_INDEX+1;
  
  /**
   * Each input is followed by its default slot, so inputs step by two from 15: input n sits at 15
   * + 2(n-1) and its default one above.
   */
  public static final int STATUS_INPUT1          = FIRST_INDEX+2;
  public static final int STATUS_INPUT1_DEFAULT  = STATUS_INPUT1+1;
  public static final int STATUS_INPUT2          = STATUS_INPUT1+2;
  public static final int STATUS_INPUT2_DEFAULT  = STATUS_INPUT2+1;
  public static final int STATUS_INPUT3          = STATUS_INPUT2+2;
  public static final int STATUS_INPUT3_DEFAULT  = STATUS_INPUT3+1;
  public static final int STATUS_INPUT4          = STATUS_INPUT3+2;
  public static final int STATUS_INPUT4_DEFAULT  = STATUS_INPUT4+1;
  public static final int STATUS_INPUT5          = STATUS_INPUT4+2;
  public static final int STATUS_INPUT5_DEFAULT  = STATUS_INPUT5+1;
  public static final int STATUS_INPUT6          = STATUS_INPUT5+2;
  public static final int STATUS_INPUT6_DEFAULT  = STATUS_INPUT6+1;
  public static final int STATUS_INPUT7          = STATUS_INPUT6+2;
  public static final int STATUS_INPUT7_DEFAULT  = STATUS_INPUT7+1;
  public static final int STATUS_INPUT8          = STATUS_INPUT7+2;
  public static final int STATUS_INPUT8_DEFAULT  = STATUS_INPUT8+1;
  
  public static final int STATUS_INPUT9          = STATUS_INPUT8+2;
  public static final int STATUS_INPUT9_DEFAULT  = STATUS_INPUT9+1;
  public static final int STATUS_INPUT10          = STATUS_INPUT9+2;
  public static final int STATUS_INPUT10_DEFAULT  = STATUS_INPUT10+1;
  public static final int STATUS_INPUT11          = STATUS_INPUT10+2;
  public static final int STATUS_INPUT11_DEFAULT  = STATUS_INPUT11+1;
  public static final int STATUS_INPUT12          = STATUS_INPUT11+2;
  public static final int STATUS_INPUT12_DEFAULT  = STATUS_INPUT12+1;
  public static final int STATUS_INPUT13          = STATUS_INPUT12+2;
  public static final int STATUS_INPUT13_DEFAULT  = STATUS_INPUT13+1;
  public static final int STATUS_INPUT14          = STATUS_INPUT13+2;
  public static final int STATUS_INPUT14_DEFAULT  = STATUS_INPUT14+1;
  public static final int STATUS_INPUT15          = STATUS_INPUT14+2;
  public static final int STATUS_INPUT15_DEFAULT  = STATUS_INPUT15+1;
  /**
   * Worked through: STATUS_INPUT16 is 15 + 2·15 = 45 and its default 46, which leaves 47 to 53 for
   * the literal output and bound slots registered below.
   */
  public static final int STATUS_INPUT16          = STATUS_INPUT15+2;
  public static final int STATUS_INPUT16_DEFAULT  = STATUS_INPUT16+1;
 
  /**
   * Set by hand rather than derived, so it must equal the highest literal index used in the static
   * block and in writeOutputs, currently sSum at 53; adding a slot means raising it.
   */
  public static final int LAST_INDEX             = 53;
  
  // Node Info
  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
  
  static
  {
    // Local property values passed to nodeInfo.add: pa for the facet and default slots, pb for the
    // sixteen inputs, pc for the five outputs and pd for the two range bounds.
    int pa = 8196;
    int pb = 1192;
    int pc = 1226;
    int pd = 260;
            
    // Registered first; every later slot refers to these two by index through setFormat and
    // setEngUnits.
    nodeInfo.add( DECIMAL_FORMAT,         "decimalFormat",      (byte)33,(byte)7, pa, new DsDecimalFormat() );
    nodeInfo.add( UNITS,                  "units",              (byte)19,(byte)4, pa, new DsEnum(EngUnitsEnum.NO_UNITS) );
 
                   //       slot,                        name,               ord,             logic, property,  status, 
    nodeInfo.add( STATUS_INPUT1,          "fIn01",            (byte)44, (byte)8,  pb, new DsFloatStatus()          ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS ).setInputDefault( STATUS_INPUT1_DEFAULT  );
    // Default slots are plain DsFloat values without status, linked to their input by
    // setInputDefault on the line above.
    nodeInfo.add( STATUS_INPUT1_DEFAULT,  "fIn01Default",     (byte)7,  (byte)4,  pa, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )                       ;    

    nodeInfo.add( STATUS_INPUT2,          "fIn02",            (byte)44, (byte)8,  pb, new DsFloatStatus()                ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS ).setInputDefault( STATUS_INPUT2_DEFAULT  );
    nodeInfo.add( STATUS_INPUT2_DEFAULT,  "fIn02Default",     (byte)7,  (byte)4,  pa, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )                       ;    

    nodeInfo.add( STATUS_INPUT3,          "fIn03",            (byte)44, (byte)8,  pb, new DsFloatStatus()                ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS ).setInputDefault( STATUS_INPUT3_DEFAULT  );
    nodeInfo.add( STATUS_INPUT3_DEFAULT,  "fIn03Default",     (byte)7,  (byte)4,  pa, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )                       ;    

    nodeInfo.add( STATUS_INPUT4,          "fIn04",            (byte)44, (byte)8,  pb, new DsFloatStatus()                 ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS ).setInputDefault( STATUS_INPUT4_DEFAULT  );
    nodeInfo.add( STATUS_INPUT4_DEFAULT,  "fIn04Default",     (byte)7,  (byte)4,  pa, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )                       ;    

    nodeInfo.add( STATUS_INPUT5,          "fIn05",            (byte)44, (byte)8,  pb, new DsFloatStatus()                 ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS ).setInputDefault( STATUS_INPUT5_DEFAULT  );
    nodeInfo.add( STATUS_INPUT5_DEFAULT,  "fIn05Default",     (byte)7,  (byte)4,  pa, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )                       ;    

    nodeInfo.add( STATUS_INPUT6,          "fIn06",            (byte)44, (byte)8,  pb, new DsFloatStatus()                 ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS ).setInputDefault( STATUS_INPUT6_DEFAULT  );
    nodeInfo.add( STATUS_INPUT6_DEFAULT,  "fIn06Default",     (byte)7,  (byte)4,  pa, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )                       ;    

    nodeInfo.add( STATUS_INPUT7,          "fIn07",            (byte)44, (byte)8,  pb, new DsFloatStatus()                 ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS ).setInputDefault( STATUS_INPUT7_DEFAULT  );
    nodeInfo.add( STATUS_INPUT7_DEFAULT,  "fIn07Default",     (byte)7,  (byte)4,  pa, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )                       ;    

    nodeInfo.add( STATUS_INPUT8,          "fIn08",            (byte)44, (byte)8,  pb, new DsFloatStatus()                 ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS ).setInputDefault( STATUS_INPUT8_DEFAULT  );
    nodeInfo.add( STATUS_INPUT8_DEFAULT,  "fIn08Default",     (byte)7,  (byte)4,  pa, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )                       ;    

    nodeInfo.add( STATUS_INPUT9,          "fIn09",            (byte)44, (byte)8,  pb, new DsFloatStatus()                 ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS ).setInputDefault( STATUS_INPUT9_DEFAULT  );
    nodeInfo.add( STATUS_INPUT9_DEFAULT,  "fIn09Default",     (byte)7,  (byte)4,  pa, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )                       ;    

    nodeInfo.add( STATUS_INPUT10,          "fIn10",            (byte)44, (byte)8,  pb, new DsFloatStatus()                 ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS ).setInputDefault( STATUS_INPUT10_DEFAULT  );
    nodeInfo.add( STATUS_INPUT10_DEFAULT,  "fIn10Default",     (byte)7,  (byte)4,  pa, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )                       ;    
    
    nodeInfo.add( STATUS_INPUT11,          "fIn11",            (byte)44, (byte)8,  pb, new DsFloatStatus()                 ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS ).setInputDefault( STATUS_INPUT11_DEFAULT  );
    nodeInfo.add( STATUS_INPUT11_DEFAULT,  "fIn11Default",     (byte)7,  (byte)4,  pa, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )                       ;    

    nodeInfo.add( STATUS_INPUT12,          "fIn12",            (byte)44, (byte)8,  pb, new DsFloatStatus()                 ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS ).setInputDefault( STATUS_INPUT12_DEFAULT  );
    nodeInfo.add( STATUS_INPUT12_DEFAULT,  "fIn12Default",     (byte)7,  (byte)4,  pa, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )                       ;    

    nodeInfo.add( STATUS_INPUT13,          "fIn13",            (byte)44, (byte)8,  pb, new DsFloatStatus()                 ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS ).setInputDefault( STATUS_INPUT13_DEFAULT  );
    nodeInfo.add( STATUS_INPUT13_DEFAULT,  "fIn13Default",     (byte)7,  (byte)4,  pa, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )                       ;    

    nodeInfo.add( STATUS_INPUT14,          "fIn14",            (byte)44, (byte)8,  pb, new DsFloatStatus()                 ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS ).setInputDefault( STATUS_INPUT14_DEFAULT  );
    nodeInfo.add( STATUS_INPUT14_DEFAULT,  "fIn14Default",     (byte)7,  (byte)4,  pa, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )                       ;    

    nodeInfo.add( STATUS_INPUT15,          "fIn15",            (byte)44, (byte)8,  pb, new DsFloatStatus()                 ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS ).setInputDefault( STATUS_INPUT15_DEFAULT  );
    nodeInfo.add( STATUS_INPUT15_DEFAULT,  "fIn15Default",     (byte)7,  (byte)4,  pa, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )                       ;    

    nodeInfo.add( STATUS_INPUT16,          "fIn16",            (byte)44, (byte)8,  pb, new DsFloatStatus()                 ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS ).setInputDefault( STATUS_INPUT16_DEFAULT  );
    nodeInfo.add( STATUS_INPUT16_DEFAULT,  "fIn16Default",     (byte)7,  (byte)4,  pa, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )                       ;    
    
    // The outputs use literal indices 47 to 50 and 53 that must match the writeOutput calls; 49 is
    // also the index getSummaryStringProperty returns.
    nodeInfo.add( 47,  "sMin",            (byte)44, (byte)8,  pc, new DsFloatStatus()   ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )           ;    
    nodeInfo.add( 48,  "sMax",            (byte)44, (byte)8,  pc, new DsFloatStatus()   ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )           ;    
    nodeInfo.add( 49,  "sAvg",            (byte)44, (byte)8,  pc, new DsFloatStatus()   ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )           ;    
    
    nodeInfo.add( 50,  "sValid",          (byte)44, (byte)8,  pc, new DsFloatStatus()   ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )           ;    

    // The range bounds sit between sValid and sSum at 51 and 52 and are read directly by index in
    // calculate.
    nodeInfo.add( 51,  "fMinValid",       (byte)7,  (byte)4,  pd, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )         ;         
    nodeInfo.add( 52,  "fMaxValid",       (byte)7,  (byte)4,  pd, new DsFloat() ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )         ;             
    nodeInfo.add( 53,  "sSum",            (byte)44, (byte)8,  pc, new DsFloatStatus()   ).addFacets().setFormat( DECIMAL_FORMAT ).setEngUnits( UNITS )           ;
  
  }
  
  // Slot fields
  private DsFloatStatus[] s = new DsFloatStatus[16] ; // input
 
  /**
   * Output holders, one per output slot; sValid carries the count of accepted inputs as a float.
   */
  private DsFloatStatus sMin;
  private DsFloatStatus sMax;
  private DsFloatStatus sAvg;
  
  private DsFloatStatus sValid;
  private DsFloatStatus sSum;
  
  
  protected void initExecutable()
  {
    super.initExecutable();
    int i =0 ;
    // All sixteen array entries and the five output holders are created here, before readInputs
    // writes into them; the bound 16 matches the length of s and the loop in calculate.
    for( i=0 ; i< 16 ; ++i )
    {
      s[i] = new DsFloatStatus(); // input
    }
    sMin = new DsFloatStatus();
    sMax = new DsFloatStatus();
    sAvg = new DsFloatStatus();
    sValid = new DsFloatStatus();
    sSum = new DsFloatStatus();
  }

  public String getType() { return "MinMaxAvg16"; }
  public String getDisplayType() { return "MinMaxAvg16"; }

  /**
   * 49 is the sAvg slot, so the average is the value this node offers as its summary.
   */
  public int getSummaryStringProperty() { return 49; }  
  
  protected void readInputs()
  {
    super.readInputs();
    // Array positions are zero-based while slot names start at 1, so s[0] holds fIn01 (slot 15)
    // and s[15] holds fIn16 (slot 45). Status flags are not copied onto the holders here, and
    // calculate filters by range alone.
    readInput( STATUS_INPUT1,  s[0] );
    readInput( STATUS_INPUT2,  s[1] );
    readInput( STATUS_INPUT3,  s[2] );
    readInput( STATUS_INPUT4,  s[3] );
    readInput( STATUS_INPUT5,  s[4] );
    readInput( STATUS_INPUT6,  s[5] );
    readInput( STATUS_INPUT7,  s[6] );
    readInput( STATUS_INPUT8,  s[7] );
    
    readInput( STATUS_INPUT9,   s[8]  );
    readInput( STATUS_INPUT10,  s[9]  );
    readInput( STATUS_INPUT11,  s[10] );
    readInput( STATUS_INPUT12,  s[11] );
    readInput( STATUS_INPUT13,  s[12] );
    readInput( STATUS_INPUT14,  s[13] );
    readInput( STATUS_INPUT15,  s[14] );
    readInput( STATUS_INPUT16,  s[15] );    
  }
   
  
  protected void calculate()
  {
    super.calculate();

    // local variables 
    float fMinValid = getFloat( 51);
    // The bounds are read once at the start of each pass, so a change to either takes effect on
    // the next calculate.
    float fMaxValid = getFloat( 52);
    float sumTemp = 0;
    int count = 0;
    float sMinTemp = 0.0f;
    float sMaxTemp = 0.0f;
    float sAvgTemp = 0.0f;
    // Each of the sixteen inputs is checked in turn; count also marks whether an accepted value
    // has been seen yet, which decides how min and max are updated.
    for(int ix = 0; ix<16 ; ix++)
    {
      float temp = s[ix].getFloat();
      
      // Both comparisons are strict, so a value equal to either bound is rejected, a NaN fails
      // both tests and is skipped, and if fMinValid is not below fMaxValid nothing passes and the
      // no-valid-input branch below applies.
      if( (temp > fMinValid ) && (temp < fMaxValid ) )
      {
        // The first accepted value seeds both min and max; starting from 0.0 instead would report
        // 0 as the minimum when every accepted value is positive.
        if( count == 0 ) 
        {
          sMinTemp = temp;
          sMaxTemp = temp;
        } 
        else
        {
          sMinTemp = Math.min( sMinTemp, temp);
          sMaxTemp = Math.max( sMaxTemp, temp);
        }
        // Example: with bounds 0 and 100 and inputs 10, 20, 150 and the rest at 0, only 10 and 20
        // pass (0 is not above 0, 150 is not below 100), giving count 2, sum 30, min 10 and max
        // 20.
        count++;
        sumTemp += temp;
        
      }
      
      
    }
    
    // With no valid input, min, max, average, sum and count are all 0.
    if(count == 0)
    {
      //All values are out of valid range
      sMinTemp = 0.0f;
      sMaxTemp = 0.0f;
      sAvgTemp = 0.0f;
    }
    else
    {
      // count is at least 1 on this branch, so there is no division by zero; the example above
      // gives 30 / 2 = 15.
      sAvgTemp = sumTemp / count;
    }
    
    // Results go only to the holders; they reach the output slots when writeOutputs runs.
    sMin.setFloat( sMinTemp );
    sMax.setFloat( sMaxTemp );
    sAvg.setFloat( sAvgTemp );
    // The count of accepted inputs, 0 to 16, is sent as a float.
    sValid.setFloat((float)count);
    sSum.setFloat( sumTemp  );
    
  }
  
  protected void writeOutputs()
  {
    super.writeOutputs();
    // Slot numbers here repeat the literals from the static block; sValid goes to 50 and sSum to
    // 53, skipping the two bound slots at 51 and 52.
    writeOutput( 47,   sMin );
    writeOutput( 48,   sMax );
    writeOutput( 49, sAvg );
    
    writeOutput( 50, sValid );
    writeOutput( 53, sSum );
     
  }
  
  /**
   * Returns the table built in the static block, with the two facet slots, the sixteen input and
   * default pairs, and the output and bound slots.
   */
  public NodeInfo getStaticInfo() { return nodeInfo; }
  
  
}
