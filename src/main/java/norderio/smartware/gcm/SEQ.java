package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.enum_.SeqModeEnum;
import norderio.smartware.enum_.SeqRestartValueEnum;
import norderio.smartware.enum_.SeqSequenceStartEnum;
import norderio.smartware.enum_.SeqVernierSelectEnum;

/**
* SEQ node.
* Implements SEQ function block.
*/

public class SEQ extends ControlNode {

   public String getType()        { return "SEQ"; }
   public String getDisplayType() { return "SEQ"; }
   
   /** The AINP value from the previous comparison. */
   protected float fPreviousAINP = 0f;
   
   /** The ROSTG input from the previous execution. */
   protected boolean boolPreviousROSTG = false;
   
   /** The time stamp of when a delay (if any) will end for turning on the next stage. */
   protected long lngOnDelayEnd = 0;
   
   /** The time stamp of when a delay (if any) will end for turning off the current stage. */
   protected long lngOffDelayEnd = 0;
   
   /** The time stamp of when load rotation delay for the rotated stages will end. */
   protected long lngLoadRotateEnd = 0;   
   
   /**  Whether the node has been initialized. E.g. to deal with RESTA.  */
   protected boolean boolInitialized = false;
 

   /****************************** Input Properties ************************************/
   private DsBooleanStatus CENAB;
   private DsBooleanStatus FOVAL;  // Force Value
   private DsBooleanStatus FOUTS;  // Force Output Stages
   private DsFloatStatus AINP;
   private DsBooleanStatus ROSTG;

   
   /****************************** Output Properties ************************************/
   private DsBooleanStatus DV1;
   private DsBooleanStatus ON1;
   private DsBooleanStatus OFF1;

   private DsBooleanStatus DV2;
   private DsBooleanStatus ON2;
   private DsBooleanStatus OFF2;
   
   private DsBooleanStatus DV3;
   private DsBooleanStatus ON3;
   private DsBooleanStatus OFF3;
      
   private DsBooleanStatus DV4;
   private DsBooleanStatus ON4;
   private DsBooleanStatus OFF4;
      
   private DsBooleanStatus DV5;
   private DsBooleanStatus ON5;
   private DsBooleanStatus OFF5;
      
   private DsBooleanStatus DV6;
   private DsBooleanStatus ON6;
   private DsBooleanStatus OFF6;
      
   private DsBooleanStatus DV7;
   private DsBooleanStatus ON7;
   private DsBooleanStatus OFF7;
      
   private DsBooleanStatus DV8;
   private DsBooleanStatus ON8;
   private DsBooleanStatus OFF8;
      
   private DsBooleanStatus DV9;
   private DsBooleanStatus OFF9;
   private DsBooleanStatus ON9;
      
   private DsBooleanStatus DV10;
   private DsBooleanStatus ON10;
   private DsBooleanStatus OFF10;
      
   private DsFloatStatus VERN; // Vernier Stage factor from 0.0 to 1.0 inclusive
   private DsBooleanStatus ALLON;
   private DsBooleanStatus ALLOF;
   private DsFloatStatus ONSTG; // Number of ON STaGes from 0.0 to the number of stages inclusive
   private DsString Note; // Notes; for debugging purposes

   
   /****************************** Input Parameter Properties ************************************/
   public static final int FIRST_INDEX = 13;

   /**
    * Indices are handed out in declaration order, starting one after ControlNode. Inserting or
    * moving a line shifts every later index.
    */
   private static int ix = 13; // this will start one after ControlNode
   
   // Inputs
   private static int ixCENAB           = ix++;  // Enable
   private static int ixFOVAL           = ix++;  // Force Value
   private static int ixFOUTS           = ix++;  // Force Outputs (Stages)
   private static int ixAINP            = ix++;  // Input
   private static int ixROSTG           = ix++;  // Rotate stages
   
   // Outputs
   private static int ixDV1             = ix++;  // Raw Output
   private static int ixON1             = ix++;  // Stage ON
   private static int ixOFF1            = ix++;  // Stage OFF
   
   private static int ixDV2             = ix++;
   private static int ixON2             = ix++;
   private static int ixOFF2            = ix++;
   
   private static int ixDV3             = ix++;
   private static int ixON3             = ix++;
   private static int ixOFF3            = ix++;
   
   private static int ixDV4             = ix++;
   private static int ixON4             = ix++;
   private static int ixOFF4            = ix++;
   
   private static int ixDV5             = ix++;
   private static int ixON5             = ix++;
   private static int ixOFF5            = ix++;
   
   private static int ixDV6             = ix++;
   private static int ixON6             = ix++;
   private static int ixOFF6            = ix++;
   
   private static int ixDV7             = ix++;
   private static int ixON7             = ix++;
   private static int ixOFF7            = ix++;
   
   private static int ixDV8             = ix++;
   private static int ixON8             = ix++;
   private static int ixOFF8            = ix++;
   
   private static int ixDV9             = ix++;
   private static int ixOFF9            = ix++;
   private static int ixON9             = ix++;
     
   private static int ixDV10            = ix++;
   private static int ixON10            = ix++;
   private static int ixOFF10           = ix++;
   
   private static int ixVERN            = ix++;
   private static int ixALLON           = ix++;
   private static int ixALLOF           = ix++;
   private static int ixONSTG           = ix++;
   private static int ixNote            = ix++;   

   // Parameters
   private static int ixINHI            = ix++;
   private static int ixINLO            = ix++;
   private static int ixNSTGS           = ix++;  // Number of stages
   private static int ixMODE            = ix++;
   private static int ixDELON           = ix++;
   private static int ixDELOF           = ix++;
   private static int ixVERNR           = ix++; // Stage no. Vernier shares its position with
   private static int ixRESTA           = ix++;
   private static int ixSEQST           = ix++;
   private static int ixROTIM           = ix++; // Rotate Time   
   
   // internal parameters saved to the property sheet
   private static int ixFirstStageNumber = ix++;  // The first stage powered on in a rotating sequence; based 1 (not 0)
   /**
    * FirstStageNumber and OnStageCount are read at the start of each scan and written back at the
    * end, so these two slots carry the stage state between scans.
    */
   private static int ixOnStageCount     = ix++;  // The number of stages powered on contiguously from the first, rotated one
   
   // hidden values saved through the Config menu
   private static int ixDefaultCENAB    = ix++;  // Config file value
   private static int ixDefaultFOVAL    = ix++;
   private static int ixDefaultFOUTS    = ix++;
   private static int ixDefaultAINP     = ix++;
   private static int ixDefaultROSTG    = ix++;
   
   
   /**
    * This must follow the last ix++ so that nodeInfo is sized to cover every slot.
    */
   public static final int LAST_INDEX = ix - 1;  // don't forget this, stores the highest index, used by the node manager

   /**
      DO NOT MODIFY THIS VARIABLE except in a public static initializer. This nodeInfo instance is created once for the
      type and then used over and over again, every time another instance of an instance of the type is created.
      If you modify it, all future instances of the type will be garbled.
   */
   protected final static NodeInfo nodeInfo;
   
   public static final int PROP_INPUT_VISIBLE = 1192;
   public static final int PROP_INPUT_INVISIBLE = 168;
   public static final int PROP_OUTPUT_VISIBLE = 1226;
   public static final int PROP_OUTPUT_INVISIBLE = 202;
   public static final int PROP_PARAMETER = 8196;
   public static final int PROP_COMMANDTAGS = 524292;
   public static final int PROP_PERSISTENT_NOTIFY = 65540;

   protected void initExecutable() {
      super.initExecutable();
      CENAB = new DsBooleanStatus();
      FOVAL = new DsBooleanStatus();
      FOUTS = new DsBooleanStatus();
      AINP = new DsFloatStatus();
      ROSTG = new DsBooleanStatus();
      
      DV1 = new DsBooleanStatus();
      ON1 = new DsBooleanStatus();
      OFF1 = new DsBooleanStatus();
      
      DV2 = new DsBooleanStatus();
      ON2 = new DsBooleanStatus();
      OFF2 = new DsBooleanStatus();
      
      DV3 = new DsBooleanStatus();
      ON3 = new DsBooleanStatus();
      OFF3 = new DsBooleanStatus();
      
      DV4 = new DsBooleanStatus();
      ON4 = new DsBooleanStatus();
      OFF4 = new DsBooleanStatus();
      
      DV5 = new DsBooleanStatus();
      ON5 = new DsBooleanStatus();
      OFF5 = new DsBooleanStatus();
      
      DV6 = new DsBooleanStatus();
      ON6 = new DsBooleanStatus();
      OFF6 = new DsBooleanStatus();
      
      DV7 = new DsBooleanStatus();
      ON7 = new DsBooleanStatus();
      OFF7 = new DsBooleanStatus();
      
      DV8 = new DsBooleanStatus();
      ON8 = new DsBooleanStatus();
      OFF8 = new DsBooleanStatus();
      
      DV9 = new DsBooleanStatus();
      OFF9 = new DsBooleanStatus();
      ON9 = new DsBooleanStatus();
      
      DV10 = new DsBooleanStatus();
      ON10 = new DsBooleanStatus();
      OFF10 = new DsBooleanStatus();
      
      VERN = new DsFloatStatus();
      ALLON = new DsBooleanStatus();
      ALLOF = new DsBooleanStatus();
      ONSTG = new DsFloatStatus();
      Note = new DsString();
   }


   /**
    * Parameters are not copied here; customCalculate reads them by index when it needs them.
    */
   protected void readInputs() {
      super.readInputs();

      readInput(ixCENAB, CENAB);
      readInput(ixFOVAL, FOVAL);
      readInput(ixFOUTS, FOUTS);
      readInput(ixAINP, AINP);
      readInput(ixROSTG, ROSTG);
   }

   protected void writeOutputs() {
      super.writeOutputs();

      writeOutput(ixDV1, DV1);
      writeOutput(ixON1, ON1);
      writeOutput(ixOFF1, OFF1);
      
      writeOutput(ixDV2, DV2);
      writeOutput(ixON2, ON2);
      writeOutput(ixOFF2, OFF2);
      
      writeOutput(ixDV3, DV3);
      writeOutput(ixON3, ON3);
      writeOutput(ixOFF3, OFF3);
      
      writeOutput(ixDV4, DV4);
      writeOutput(ixON4, ON4);
      writeOutput(ixOFF4, OFF4);
      
      writeOutput(ixDV5, DV5);
      writeOutput(ixON5, ON5);
      writeOutput(ixOFF5, OFF5);
      
      writeOutput(ixDV6, DV6);
      writeOutput(ixON6, ON6);
      writeOutput(ixOFF6, OFF6);
      
      writeOutput(ixDV7, DV7);
      writeOutput(ixON7, ON7);
      writeOutput(ixOFF7, OFF7);
      
      writeOutput(ixDV8, DV8);
      writeOutput(ixON8, ON8);
      writeOutput(ixOFF8, OFF8);
      
      writeOutput(ixDV9, DV9);
      writeOutput(ixOFF9, OFF9);
      writeOutput(ixON9, ON9);
      
      writeOutput(ixDV10, DV10);
      writeOutput(ixON10, ON10);
      writeOutput(ixOFF10, OFF10);
      
      writeOutput(ixVERN, VERN);
      writeOutput(ixALLON, ALLON);
      writeOutput(ixALLOF, ALLOF);
      writeOutput(ixONSTG, ONSTG);
      writeOutput(ixNote, Note);
   }


   /**
      The calculate method is called to fill the output slot.
   */
   protected void calculate() {
      super.calculate();
      customCalculate();
   }

	public NodeInfo getStaticInfo() {return nodeInfo;}
	
   /**
      Custom portions of the calculate method.
   */
   protected void customCalculate() {

      // This local shadows the Note output field. The text built here reaches the output only
      // where this.Note is set explicitly.
      String Note;
      boolean fouts;
      float ainpValue;


      // Do nothing if the BCS license is not in place
      if(!SmartwareLC.isLicenseBCS())
         return;

      // Stop executing if CENAB is off
      if(!getBoolean(ixCENAB))
         return;

      // The time to append for notation purposes
		Note = "time=" + Long.toString(System.currentTimeMillis()) + "; ";
      
      // The current loading stage (based 1), i.e. the first running stage of a rotating sequence
      int loadStage = getInt(ixFirstStageNumber);
      
      // The number of stages turned on contiguously
      // The loading stage plus the number of stages found running are effectively the unique running stages
      int runningStageCount = getInt(ixOnStageCount);
      
      // The mode, linear, rotating, or binary
      tridium.foundation.Enum modeEnum = getEnum(ixMODE);         

      // The mode flags
      boolean boolModeBinary = (modeEnum == SeqModeEnum.BINARY);
      // A MODE value matching none of the three flags gets NSTGS as its maximum and the linear
      // stage layout.
      boolean boolModeLinear = (modeEnum == SeqModeEnum.LINEAR);
      boolean boolModeRotating = (modeEnum == SeqModeEnum.ROTATING);
      
      // The total number of stages
      int nstgs = getInt(ixNSTGS);
        
      // The rotate select stage logicial input
      boolean rostg = getBoolean(ixROSTG);
      
      // Input low and high scaled to low and high stage values
      float inlo = getFloat(ixINLO);
      float inhi = getFloat(ixINHI);
               
      // Rotation time (0 means no timed rotation)
      float rotim = getFloat(ixROTIM);
         
      // Modify the maximum stages for the binary mode
      int adjustedStages = boolModeBinary ? ((1 << nstgs) - 1) : nstgs;
            
      // boolInitialized is a plain field, not a saved slot. This block runs on the first scan of
      // each new instance that gets past the license and CENAB checks.
      if (!boolInitialized)
      {
         // If configured to start with all outputs on...
         if (getEnum(ixRESTA) == SeqRestartValueEnum.ALL_OUTPUTS_ON)
         {
            runningStageCount = adjustedStages;
            // The previous input is set to INHI so that any lower input is seen as falling. The
            // stages then come off through the ceil rule and DELOF, not all at once.
            fPreviousAINP = inhi;
         }

         // Only run once
         boolInitialized = true;
      }
      
      // Make a local copy of the input value
      ainpValue = AINP.getFloat();

      // Whether the outputs are being forced
      fouts = FOUTS.getBoolean();
      
      // Add this to the notes
      Note += "AINP=" + Float.toString(ainpValue) + "; PrevAINP=" + Float.toString(fPreviousAINP) + " ";
      
      // Stop the value from going outside of the INLO and INHI range
      if (ainpValue < inlo)
         ainpValue = inlo;
         
      if (ainpValue > inhi)
         ainpValue = inhi;
          
      // Modify the value to the appropriate number of stages
      float fStageUnit = (inhi - inlo) / (float)adjustedStages;
      
      // The desired number of running stages -- 0 means all off
      int desiredRunningStages = 0;
            
      // If we are in ROTATING mode...
      if (boolModeRotating)
      {
         // If ROTIM is zero...
         if (rotim == 0.0)
         {
            // Clear the load rotate timestamp; no timed rotation
            lngLoadRotateEnd = 0;
         }
         else
         {
            // If rotation is being used but the timestamp was not set...
            if (lngLoadRotateEnd == 0)
            {
               // Set the timestamp; state that the stages are rotating
               lngLoadRotateEnd = System.currentTimeMillis() + ((long)(rotim * 60000.0F));
            }
         }
      } // ROTATING mode
            
      // Only change the number of running stages if all outputs are not in ALL-ON or ALL-OFF mode
      if (!fouts)
      {
         // If the input is rising...
         if (ainpValue > fPreviousAINP)
         {
				// Rising input rounds down and falling input rounds up, which gives one stage unit
				// of hysteresis. With INLO 0, INHI 100 and 4 stages the unit is 25. An input
				// rising to 60 asks for floor(2.4) = 2 stages, while an input falling to 60 asks
				// for ceil(2.4) = 3. So stage 3 turns on only at 75 and turns off only at 50 or
				// below.
				Note += "AINP rising; ";
            // The calculation of a stage to turn on is based on the input value and the ramping up algorithm
            desiredRunningStages = (int)(Math.floor((ainpValue - inlo) / fStageUnit));
         }
         else if (ainpValue < fPreviousAINP)
         {
				// Falling to exactly a threshold drops that stage at once. Falling to 50 gives
				// ceil(2.0) = 2.
				Note += "AINP falling; ";
            // the calculation of a stage to turn off is based on the input value and the ramping down algorithm
            desiredRunningStages = (int)(Math.ceil((ainpValue - inlo) / fStageUnit));
         }
         else
         {
            // if the input value has not changed, set the number of outputs to the number already set on
				Note += "AINP the same; ";
            // An unchanged input keeps the current count, so no stage changes and no timer starts.
            // Any pending timer is left running.
            desiredRunningStages = runningStageCount;
         }
         
      } // force all outputs ON or OFF
      
      if (!fouts)
      {
         // Each direction clears the other direction's timer below, so a reversal restarts any
         // delay from zero.
         if (desiredRunningStages > runningStageCount)
         {
					Note += "STAGES rising; ";
            // The DELON on delay time
            float delon = getFloat(ixDELON);
               
            // If there is no ON delay...
            if (delon == 0.0)
            {
					// With no ON delay the count jumps straight to the demand, which can be
					// several stages in one scan. In rotating mode the new stages are added after
					// the current run and the load stage stays put.
					Note += "No DELON; ";
               // Only an unrotated stage can be added                     
               runningStageCount = desiredRunningStages;
              
               // If the sequencer is rotating...
               if (boolModeRotating && rotim > 0.0)
               {
                  // Set the sliding stage timer
                  lngLoadRotateEnd = System.currentTimeMillis() + ((long)(rotim * 60000.0F));
               }                     
            }
            else if (lngOnDelayEnd == 0)
            {
					// DELON is in seconds, so 1800 gives 1,800,000 ms. The stage is added on the
					// first scan after the stamp has passed, so the actual delay is rounded up to
					// the scan period.
					Note += "Starting DELON; ";
               // Setup the on delay timer end value
               lngOnDelayEnd = System.currentTimeMillis() + ((long)(delon * 1000.0F));
            }
            // This is the last time to turn on a delayed stage
            else if (lngOnDelayEnd < System.currentTimeMillis()) // we are now past the end of the delay
            {
					Note += "Ending DELON; ";
					this.Note.setString(Note);
               // Only one stage is added per expired delay, even when the demand is several stages
               // higher. The demand is still above the count on the next scan, so a new DELON
               // period starts for the next stage.
               lngOnDelayEnd = 0;
                             
               // Add the delayed stage
               runningStageCount++;
                  
               // Reset the sliding stage timer
               if (boolModeRotating && rotim > 0.0)
               {
                  // Each stage change restarts the ROTIM period, so a timed rotation comes only
                  // after a full period with no stage change or rotation. The period is ROTIM
                  // minutes times 60000, so 360 gives 21,600,000 ms.
                  lngLoadRotateEnd = System.currentTimeMillis() + ((long)(rotim * 60000.0F));
               }                     
            }
            else 
					Note += "Continuing DELON; ";
                           
            // Kill the off delay timer
            lngOffDelayEnd = 0;
         }
         else if (desiredRunningStages < runningStageCount)
         {
					Note += "STAGES falling; ";
            // The DELOF off delay time
            float delof = getFloat(ixDELOF);
              
            // If there is no OFF delay...
            if (delof == 0.0)
            {            
					// With no OFF delay the count drops straight to the demand, which can be
					// several stages in one scan.
					Note += "No DELOF; ";
               // The stage to start closing from is the desired value plus the loading stage
               if (boolModeRotating)
               {
                  // In rotating mode the removed stages are taken from the front of the run, so
                  // the most recently started stages stay on. For example, load stage 1 with 3
                  // running and 1 desired gives load stage 3, and only stage 3 is left on.
                  loadStage += runningStageCount - desiredRunningStages;
               }
                    
               // Only an unrotated stage can be turned off                     
               runningStageCount = desiredRunningStages;
               
               // If the sequencer is rotating...
               if (boolModeRotating && rotim > 0.0)
               {
                  // Set the sliding stage timer
                  lngLoadRotateEnd = System.currentTimeMillis() + ((long)(rotim * 60000.0F));
               }                     
            }
            // If the off delay end time has not been set yet...
            else if (lngOffDelayEnd == 0)
            {
					// DELOF is in seconds, times 1000. The stage is removed on the first scan
					// after the stamp has passed.
					Note += "Starting DELOF; ";
               // Setup the off delay timer end value
               lngOffDelayEnd = System.currentTimeMillis() + ((long)(delof * 1000.0F));
            }
            // This is the last time to turn off a delayed stage
            else if (lngOffDelayEnd < System.currentTimeMillis()) // we are now past the end of the delay
            {
					Note += "Ending DELOF; ";
               // Only one stage is removed per expired delay. A larger drop in demand takes one
               // DELOF period per stage.
               lngOffDelayEnd = 0;
                      
               // Remove the delayed stage
               runningStageCount--;
                  
               // The delayed stage is the stage rotating away 
               if (boolModeRotating)
                  loadStage++;

               // Reset the sliding stage timer
               if (boolModeRotating && rotim > 0.0)
               {
                  lngLoadRotateEnd = System.currentTimeMillis() + ((long)(rotim * 60000.0F));
               }                     
            }
            else 
					Note += "Continuing DELOF; ";
                           
            // Kill the on delay timer
            lngOnDelayEnd = 0;
         }
         else // desiredRunningStages == runningStageCount
         {
					Note += "STAGES the same; ";
         }
      } // !fout
         
      // If the stages does not need to be changed mark this sample's input as the new comparison input
      if (runningStageCount == desiredRunningStages)
      {
			// The previous input moves only once the stage count has caught up with the demand.
			// While a DELON or DELOF timer is pending, the input is still compared with the last
			// settled value, so the direction stays the same for the whole delay, and with it the
			// choice of floor or ceil.
			Note += "Updating PrevAINP; ";
         fPreviousAINP = ainpValue;
      }

      Note += "LreEnd=" + Long.toString(lngLoadRotateEnd) + " ;";
      
      // If rotating load stages is configured...
      if (boolModeRotating)
      {
         // If the ROSTG input rises or the load rotate timestamp has been set and has expired...
         if ((rostg && !boolPreviousROSTG) ||
             ((lngLoadRotateEnd != 0) && (lngLoadRotateEnd < System.currentTimeMillis())))
         {
				// Rotation keeps the count and moves the run forward by one stage. With 4 stages,
				// load stage 1 and 2 running, stages 1 and 2 become stages 2 and 3. ROSTG acts
				// only on its rising edge against the value seen on the last completed scan. The
				// timed rotation can fire only when ROTIM is non-zero, because ROTIM 0 holds the
				// stamp at 0.
				Note += "ROTATE; ";
            // The load stage has incremented
            loadStage++;
                  
            // If the stagger rotate time is configured
            if (rotim > 0.0)
            {
               // Reset the timestamp for the load rotation
               lngLoadRotateEnd = System.currentTimeMillis() + ((long)(rotim * 60000.0F));
						
            }
         }
      }
      
      // Ensure that the rotated stage number falls between one and the number of stages
      if (boolModeRotating)
      {
         // Wrap the load stage into 1..NSTGS. With 4 stages, 6 becomes 2 and 0 becomes 4.
         while (loadStage > adjustedStages)
            loadStage -= adjustedStages;
         while (loadStage <= 0)
            loadStage += adjustedStages;
      }
                 
      // If the outputs are being forced externally...
      if (fouts)
      {
         // If the override value was set true...
         if (getBoolean(ixFOVAL))
         {
				Note += "Force All ON; ";
            // Force all stages ON
            runningStageCount = adjustedStages;
            // The previous input is set to the matching end of the range. After FOUTS is released,
            // the input is seen as falling from INHI or rising from INLO, and stages follow the
            // normal delays.
            fPreviousAINP = inhi;
         }
         else
         {
				Note += "Force All OFF; ";
            // Force all stages OFF
            runningStageCount = 0;                  
            fPreviousAINP = inlo;
         }
            
         // Reset the delay timers
         lngOnDelayEnd = 0;
         // Pending delays are dropped on every forced scan, so timing starts fresh once forcing
         // ends.
         lngOffDelayEnd = 0;
         
         // If the sequencer is rotating...
         if (boolModeRotating && rotim > 0.0)
         {
            // Set the rotate load stages timestamp                
            lngLoadRotateEnd = System.currentTimeMillis() + ((long)(rotim * 60000.0F));
         }
      }

      // If the mode is rotating...
      if (boolModeRotating)
      {
         // If the start rotation setting is LINEAR and no stages are running yet...
         if ((getEnum(ixSEQST) == SeqSequenceStartEnum.LINEAR_START) &&
             (runningStageCount == 0))
         {
            // Set the loading stage to the first stage
            loadStage = 1;
         }
      }
         
      // Turn on the appropriate stages
      boolean[] on = new boolean[10+1];
      // In binary mode the count runs from 0 to 2^NSTGS - 1, which is 7 for three stages. Each
      // stage shows one bit of the count, so a count of 5 turns on stages 1 and 3.
      if (boolModeBinary)
      {
         // Based on the binary number transfer the on status of each bit
         for (int i=1; i<=nstgs; i++)
            on[i] = (runningStageCount & (1 << (i-1))) > 0;
      }
      else
      {
         // The run starts at the load stage. With LINEAR_START the load stage has just been reset
         // to 1 when nothing runs, so a fresh start begins at stage 1 and not where rotation left
         // off.
         if (boolModeRotating)
         {
            // The loading stage is the first stage on
            // Allow the number of running stages also
            for (int i=1; i<=runningStageCount; i++)
            {
               // The load stage is already within 1..NSTGS and the count is at most NSTGS, so one
               // subtraction is enough to wrap. With 5 stages, load stage 4 and 3 running, stages
               // 4, 5 and 1 turn on.
               int iStgNum = i + (loadStage-1);
				   if (iStgNum > nstgs)
					   iStgNum -= nstgs;
					   
				   on[iStgNum] = true;                  	   
            }
         }
         else
         {
            // The array has 11 entries, so stage n uses index n directly and index 0 stays unused.
            for (int i=1; i<=runningStageCount; i++)
					on[i] = true;
         }
      }      

      
      // DV, ON and OFF all carry the same on state. ON and OFF differ only in their fault flag: ON
      // is faulted while the stage is off, and OFF is faulted while it is on.
      DV1.setBoolean(on[1]);
      ON1.setBoolean(on[1]);
      ON1.setFault(!on[1]);
      OFF1.setBoolean(on[1]);
      OFF1.setFault(on[1]);
      
      DV2.setBoolean(on[2]);
      ON2.setBoolean(on[2]);
      ON2.setFault(!on[2]);
      OFF2.setBoolean(on[2]);
      OFF2.setFault(on[2]);

      DV3.setBoolean(on[3]);
      ON3.setBoolean(on[3]);
      ON3.setFault(!on[3]);
      OFF3.setBoolean(on[3]);
      OFF3.setFault(on[3]);
      
      DV4.setBoolean(on[4]);
      ON4.setBoolean(on[4]);
      ON4.setFault(!on[4]);
      OFF4.setBoolean(on[4]);
      OFF4.setFault(on[4]);
      
      DV5.setBoolean(on[5]);
      ON5.setBoolean(on[5]);
      ON5.setFault(!on[5]);
      OFF5.setBoolean(on[5]);
      OFF5.setFault(on[5]);
      
      DV6.setBoolean(on[6]);
      ON6.setBoolean(on[6]);
      ON6.setFault(!on[6]);
      OFF6.setBoolean(on[6]);
      OFF6.setFault(on[6]);
      
      DV7.setBoolean(on[7]);
      ON7.setBoolean(on[7]);
      ON7.setFault(!on[7]);
      OFF7.setBoolean(on[7]);
      OFF7.setFault(on[7]);

      DV8.setBoolean(on[8]);
      ON8.setBoolean(on[8]);
      ON8.setFault(!on[8]);
      OFF8.setBoolean(on[8]);
      OFF8.setFault(on[8]);
      
      DV9.setBoolean(on[9]);
      ON9.setBoolean(on[9]);
      ON9.setFault(!on[9]);
      OFF9.setBoolean(on[9]);
      OFF9.setFault(on[9]);
       
      DV10.setBoolean(on[10]);
      ON10.setBoolean(on[10]);
      ON10.setFault(!on[10]);
      OFF10.setBoolean(on[10]);
      OFF10.setFault(on[10]);

      // Vernier output set to 0.0 for now
      VERN.setFloat(0.0F);
      // ALL ON means running stages = NSTGS, or 2^NSTGS-1 in BINARY mode (adjustedStages)
      // (The test is out of the boolModeRotating condition because the parameter NSTGS is from 2 to 10 for any mode)
      ALLON.setBoolean(runningStageCount == adjustedStages);
      ALLOF.setBoolean(runningStageCount == 0);
      ONSTG.setFloat((float)runningStageCount);
      
      // Set the new internal properties
      set(ixFirstStageNumber, new DsInteger(loadStage), 1);  // internal writes
      set(ixOnStageCount, new DsInteger(runningStageCount), 1);
      
      // Mark the current rotating input value as the previous one
      boolPreviousROSTG = rostg;

   } // customCalculate 
   

	static {
		
      // The type's slot table extends ControlNode's and is built once for all instances.
      nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
      
      // Each input is linked to its hidden default slot, which is declared further down.
      nodeInfo.add(ixCENAB,"CENAB","CENAB",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
      nodeInfo.add(ixFOVAL,"FOVAL","FOVAL",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultFOVAL);
      nodeInfo.add(ixFOUTS,"FOUTS","FOUTS",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultFOUTS);
      nodeInfo.add(ixAINP, "AINP","AINP",44,8,PROP_INPUT_VISIBLE,new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP);
      nodeInfo.add(ixROSTG,"ROSTG","ROSTG",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultROSTG);
  
      // Outputs
      nodeInfo.add(ixDV1,"DV1","DV1",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixON1,"ON1","ON1",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixOFF1,"OFF1","OFF1",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      
      nodeInfo.add(ixDV2,"DV2","DV2",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixON2,"ON2","ON2",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixOFF2,"OFF2","OFF2",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      
      nodeInfo.add(ixDV3,"DV3","DV3",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixON3,"ON3","ON3",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixOFF3,"OFF3","OFF3",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      
      nodeInfo.add(ixDV4,"DV4","DV4",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixON4,"ON4","ON4",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixOFF4,"OFF4","OFF4",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      
      nodeInfo.add(ixDV5,"DV5","DV5",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixON5,"ON5","ON5",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixOFF5,"OFF5","OFF5",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      
      nodeInfo.add(ixDV6,"DV6","DV6",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixON6,"ON6","ON6",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixOFF6,"OFF6","OFF6",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());

      nodeInfo.add(ixDV7,"DV7","DV7",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixON7,"ON7","ON7",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixOFF7,"OFF7","OFF7",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      
      nodeInfo.add(ixDV8,"DV8","DV8",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixON8,"ON8","ON8",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixOFF8,"OFF8","OFF8",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      
      nodeInfo.add(ixDV9,"DV9","DV9",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixOFF9,"OFF9","OFF9",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixON9,"ON9","ON9",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      
      nodeInfo.add(ixDV10,"DV10","DV10",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixON10,"ON10","ON10",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixOFF10,"OFF10","OFF10",26,8,PROP_OUTPUT_INVISIBLE,new DsBooleanStatus());
            
      nodeInfo.add(ixVERN,"VERN","VERN",44,8,PROP_OUTPUT_VISIBLE,new DsFloatStatus());
      nodeInfo.add(ixALLON,"ALLON","ALLON",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixALLOF,"ALLOF","ALLOF",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
      nodeInfo.add(ixONSTG,"ONSTG","ONSTG",44,8,PROP_OUTPUT_VISIBLE,new DsFloatStatus());
      nodeInfo.add(ixNote,"Note","Note",9,8,PROP_OUTPUT_VISIBLE,new DsString());
      
   
      // Parameters           
      nodeInfo.add(ixINHI,"INHI",7,4,PROP_PARAMETER,new DsFloat(100.0F));
      nodeInfo.add(ixINLO,"INLO",7,4,PROP_PARAMETER,new DsFloat(0.0F));
      nodeInfo.add(ixNSTGS,"NSTGS",5,4,PROP_PARAMETER,new DsInteger(2)).addFacets().setMin(2.0F).setMax(10.0F);
      nodeInfo.add(ixMODE,"MODE",19,4,PROP_PARAMETER,new DsEnum(SeqModeEnum.DEFAULT));
      nodeInfo.add(ixDELON,"DELON",7,4,PROP_PARAMETER,new DsFloat(0.0F)).addFacets().setMin(0.0F).setMax(1800.0F);
      nodeInfo.add(ixDELOF,"DELOF",7,4,PROP_PARAMETER,new DsFloat(0.0F)).addFacets().setMin(0.0F).setMax(1800.0F);
      nodeInfo.add(ixVERNR,"VERNR",19,4,PROP_PARAMETER,new DsEnum(SeqVernierSelectEnum.DEFAULT));
      nodeInfo.add(ixRESTA,"RESTA",19,4,PROP_PARAMETER,new DsEnum(SeqRestartValueEnum.DEFAULT));
      nodeInfo.add(ixSEQST,"SEQST",19,4,PROP_PARAMETER,new DsEnum(SeqSequenceStartEnum.DEFAULT));
      nodeInfo.add(ixROTIM,"ROTIM",7,4,PROP_PARAMETER,new DsFloat(0.0F)).addFacets().setMin(0.0F).setMax(360.0F);
      
      // Parameters that save a value to the property sheet
      nodeInfo.add(ixFirstStageNumber,"FirstStageNumber",5,4,PROP_PARAMETER,new DsInteger(1)).addFacets().setMin(1.0F).setMax(10.0F);  // Based 1
      nodeInfo.add(ixOnStageCount,"OnStageCount",5,4,PROP_PARAMETER,new DsInteger(0)).addFacets().setMin(0.0F).setMax(10.0F);
      
      // Default values saved through the Config menu
      nodeInfo.add(ixDefaultCENAB,"defaultCENAB",1,4,PROP_PARAMETER,new DsBoolean(true));
      nodeInfo.add(ixDefaultFOVAL,"defaultFOVAL",1,4,PROP_PARAMETER,new DsBoolean(false));
      nodeInfo.add(ixDefaultFOUTS,"defaultFOUTS",1,4,PROP_PARAMETER,new DsBoolean(false));
      nodeInfo.add(ixDefaultAINP,"defaultAINP",7,4,PROP_PARAMETER,new DsFloat(0.0F));
      nodeInfo.add(ixDefaultROSTG,"defaultROSTG",1,4,PROP_PARAMETER,new DsBoolean(false));
                  

	}
	
}
