/*
 * Helpers for reading data species values with a fallback, and for keeping time-windowed
 * statistics. The Ds getters treat a status as usable only when it is not fault, down or out of
 * service, and otherwise return the caller's default. The moving average and moving maximum
 * classes keep a singly linked list of timestamped samples from FirstRecord to LastRecord.
 * AddRecord appends a sample, and the getter first drops samples older than the period, so expiry
 * happens only when a result is read. LimitValue clamps a value and can report which limit was hit
 * through two boolean statuses.
 */
package norderio.smartware;

import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsStatusFlags;

/*
 *  SwUtil  A utility library which helps with some of the
 *  'day to day stuff'.
 */
public class SwUtil
{
	/**
	 * Use to check whether a status is considered "valid".
	 */
	public static boolean DsIsValidStatus(DsStatusFlags sf)
	{
		// Fault is tested first, then down, then out of service. Any one of them makes the status
		// invalid, and no other flag is looked at.
		boolean bIsValid = true;
			if (sf.isFault())
				bIsValid = false;
			else if (sf.isDown())
				bIsValid = false;
			else
			{
			if (sf.isOutOfService())
				bIsValid = false;
			}
		return bIsValid;
	}
	/**
	 * Used to check if the float is "quality" -- i.e.,:
	* isn't NaN
	* is "healthy"
	*/
	public static boolean DsIsValidFloat(DsFloatStatus f)
	{
		if (!DsIsValidStatus(f))
			return false;
		if (Float.isNaN(f.getFloat()))
			return false;
		return true;
	}
	/**
	 *  Get the value out of a DsFloatStatus in a safe manner - i.e., if
	 *  the DataSpecies is NOT "valid", then return the default passed in.
	 */
	public static float DsGetFloat(DsFloatStatus f, float DefaultValue)
	{
		// Unlike DsGetFloatNotNaN, a NaN held in a valid status is returned as is.
		if (!DsIsValidStatus(f))
			return (DefaultValue);
		return f.getFloat();
	}

	public static float DsGetFloatNotNaN(DsFloatStatus f, float DefaultValue)
	{
		if (!DsIsValidStatus(f))
			return (DefaultValue);
		float fValue = f.getFloat();
		if (Float.isNaN(fValue))
			return (DefaultValue);

		return fValue;
	}

	public static boolean DsGetBoolean(DsBooleanStatus status, boolean DefaultValue)
	{
		if (!DsIsValidStatus(status))
			return (DefaultValue);
		return status.getBoolean();
	}
	
	public static class SwTimestampedRecord
	{
		/**
		 * Stamped with wall-clock milliseconds at construction. The moving classes compare this
		 * stamp with the current time minus the period.
		 */
		SwTimestampedRecord(float Val)
		{
			this.TimestampTicks = System.currentTimeMillis();
			this.Value = Val;
		}
		
		public long TimestampTicks = 0;
		public float Value = 0;
		public SwTimestampedRecord NextRecord = null;
	}
	
	/**
	 * Not static, so it can only be created through an SwUtil instance. It keeps its running total
	 * as a double.
	 */
	public class MovingAverage
	{		
		class MovingAverageRecord
		{
			MovingAverageRecord(double Val)
			{
				this.TimestampTicks = System.currentTimeMillis();
				this.Value = Val;			
			}
			
			public long TimestampTicks = 0;
			public double Value = 0;
			public MovingAverageRecord NextRecord = null;
		}

		MovingAverage(int PeriodSeconds)
		{
			SetPeriodSeconds(PeriodSeconds);
		}
		void SetPeriodSeconds(int PeriodSeconds)
		{
			// Converts seconds to milliseconds, so 60 gives 60000. The multiplication is done in
			// int, so a period above 2147483 seconds overflows before being widened to long.
			PeriodInTicks = (PeriodSeconds * 1000);
		}
		void AddRecord(double Value)
		{
			MovingAverageRecord Ro = new MovingAverageRecord(Value);
			if (FirstRecord == null)
				FirstRecord = Ro;

			if (LastRecord != null)
				LastRecord.NextRecord = Ro;
			LastRecord = Ro;

			ValueTotal += Value;
			RecordCount++;		
		}
		double GetAverage()
		{
			long ExpireTime = System.currentTimeMillis() - PeriodInTicks;
			
			// drop records older than the period
			while(FirstRecord != null && FirstRecord.TimestampTicks < ExpireTime)
			{
				ValueTotal -= FirstRecord.Value;
				RecordCount--;
				FirstRecord = FirstRecord.NextRecord;
			}
			// With no sample inside the window, the result is 0 rather than a division by zero.
			if (FirstRecord == null)
				return 0;
			// Example: samples 2, 4 and 9 inside the window give 15 / 3 = 5.
			return (ValueTotal / RecordCount);
		}
		
		private MovingAverageRecord FirstRecord = null;
		private MovingAverageRecord LastRecord = null;
		private long PeriodInTicks = 0;
		private double ValueTotal = 0;
		private int RecordCount = 0;
	}
	public static class SwMovingAverage
	{
		public void SetPeriodSeconds(int PeriodSeconds)
		{
			// The period is 0 until set. Then ExpireTime is the current time, and only samples
			// stamped in the same millisecond survive.
			PeriodInTicks = (PeriodSeconds * 1000);
		}
		public void AddRecord(float Value)
		{
			SwTimestampedRecord Ro = new SwTimestampedRecord(Value);
			if (FirstRecord == null)
				FirstRecord = Ro;

			if (LastRecord != null)
				LastRecord.NextRecord = Ro;
			LastRecord = Ro;

			// The total and count are updated here and reversed on expiry, so GetAverage never
			// walks the whole list.
			ValueTotal += Value;
			RecordCount++;		
		}
		public float GetAverage()
		{
			long ExpireTime = System.currentTimeMillis() - PeriodInTicks;
			
			// drop records older than the period
			while(FirstRecord != null && FirstRecord.TimestampTicks < ExpireTime)
			{
				ValueTotal -= FirstRecord.Value;
				RecordCount--;
				FirstRecord = FirstRecord.NextRecord;
			}
			if (FirstRecord == null)
			{
				// LastRecord is cleared too, so the next AddRecord starts a fresh list instead of
				// linking onto an expired node.
				LastRecord = null;
				return 0;
			}
			return (ValueTotal / RecordCount);
		}
		
		class MovingAverageRecord
		{
			MovingAverageRecord(float Val)
			{
				this.TimestampTicks = System.currentTimeMillis();
				this.Value = Val;			
			}
			
			public long TimestampTicks = 0;
			public float Value = 0;
			public MovingAverageRecord NextRecord = null;
		}
		
		private SwTimestampedRecord FirstRecord = null;
		private SwTimestampedRecord LastRecord = null;
		private long PeriodInTicks = 0;
		private float ValueTotal = 0;
		private int RecordCount = 0;
	}
	public static class SwMovingMaximum
	{
		public void SetPeriodSeconds(int PeriodSeconds)
		{
			PeriodInTicks = (PeriodSeconds * 1000);
		}
		public void AddRecord(float Value)
		{
			SwTimestampedRecord Ro = new SwTimestampedRecord(Value);
			if (FirstRecord == null)
				FirstRecord = Ro;

			if (LastRecord != null)
				LastRecord.NextRecord = Ro;
			LastRecord = Ro;
			
			// The first sample becomes the maximum. Later ones replace it only when strictly
			// greater, so among equal values the oldest is kept.
			if (RecordMaximum == null)
				RecordMaximum = Ro;
			else
			{
				if(Value > RecordMaximum.Value) 
					RecordMaximum = Ro;				
			}
				}
		public SwTimestampedRecord GetMaximumRecord()
		{
			boolean FoundMaximumWasDeleted = false;
			long ExpireTime = System.currentTimeMillis() - PeriodInTicks;

			// drop records older than the period
			while(FirstRecord != null && FirstRecord.TimestampTicks < ExpireTime)
			{
				// A dropped sample with a value at least the cached maximum may be that maximum.
				// Because the test compares values, not identity, an older equal value expiring
				// also forces a rescan.
				if(RecordMaximum != null)
				  if(FirstRecord.Value >= RecordMaximum.Value) FoundMaximumWasDeleted = true;
				FirstRecord = FirstRecord.NextRecord;
			}
			
			if (FirstRecord == null)
			{
				// The window is empty, so all links are reset for the next AddRecord to start a
				// new list, and the caller receives null.
				RecordMaximum = null;
				LastRecord = null;
				return null;
			}

			
			if(FoundMaximumWasDeleted)  // lets search through
			{
				// Rescans from the oldest surviving sample, and the strict comparison keeps the
				// oldest of equal maxima. Example: surviving values 3, 7, 7 select the first 7.
				float fBiggest = Float.NEGATIVE_INFINITY;
				SwTimestampedRecord Ro = FirstRecord;
				while(Ro != null)
				{
					if(Ro.Value > fBiggest) 
					{
						RecordMaximum = Ro;
						fBiggest = RecordMaximum.Value;
					}
					Ro = Ro.NextRecord;
				}
			}
			
			return (RecordMaximum);
		}
		
		private SwTimestampedRecord FirstRecord = null;
		private SwTimestampedRecord LastRecord = null;
		private long PeriodInTicks = 0;
		private SwTimestampedRecord RecordMaximum = null;
	}
	public static float LimitValue(float Value, float LowLimit, float HighLimit)
	{
		// HighLimit is tested first, so when LowLimit exceeds HighLimit a high value still returns
		// HighLimit. NaN fails both tests and comes back unchanged. Example: (12, 0, 10) gives 10
		// and (-1, 0, 10) gives 0.
		if (Value > HighLimit)
			return(HighLimit);
		else if (Value < LowLimit)
			return(LowLimit);
		else
			return(Value);
	}
	public static float LimitValue(float Value, float LowLimit, float HighLimit, DsBooleanStatus LowLimitFlag, DsBooleanStatus HighLimitFlag)
	{
		// Both flags are written on every call, so at most one is true afterwards and both are
		// false for an in-range value. A null flag throws before the value is returned.
		if (Value > HighLimit)
		{
			HighLimitFlag.setBoolean(true);
			LowLimitFlag.setBoolean(false);
			return(HighLimit);
		}
		else if (Value < LowLimit)
		{
			LowLimitFlag.setBoolean(true);
			HighLimitFlag.setBoolean(false);
			return(LowLimit);
		}
		else
		{
			LowLimitFlag.setBoolean(false);
			HighLimitFlag.setBoolean(false);
			return(Value);
		}
	}
}
