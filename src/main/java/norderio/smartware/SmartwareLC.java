/*
 * Decides whether the running station may use the smartware module by querying the Nre license in
 * three ways: a "smartware" feature check, a substring match on the orgId property, and substring
 * matches on the productSummary property. isLicenseBCS accepts any of the three, while
 * LicenseMessage tests them in its own order to pick a status text. A separate path reads a
 * smartware.key resource through the thread's context class loader and turns it into text with
 * convertStreamToString. readTextFile reads a file from disk into one string.
 */
package norderio.smartware;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import tridium.nre.LicenseException;
import tridium.nre.Nre;

public class SmartwareLC
{
	/**
	 * Return if the License is for BCS.
	 */
	public static boolean isLicenseBcsOnly()
	{
		try
		{
			// A match anywhere in orgId counts. Any LicenseException from the lookup yields false
			// instead of propagating.
			if (Nre.license().getProperty("orgId").indexOf("Building Controls & Services", 0) >= 0)
				return true;
		}
		catch(LicenseException e)
		{
			return false;
		}
		return false;
	}
	public static boolean isLicenseFeature()
	{
		try
		{
			// checkFeature reports a missing feature by throwing, so reaching the next line means
			// the feature is present.
			Nre.license().checkFeature("smartware");
			return true;
		}
		catch(LicenseException e)
		{
			return false;
		}
	}
	public static boolean isLicenseTip()
	{
		try
		{
			String sum = Nre.license().getProperty("productSummary");
			// Three spellings are accepted: all of TIP, Office, Work, Place and Pro; or TIP,
			// Office and WPP; or TIP, the upper-case OFFICE and WPP. Each word is found
			// independently with a case-sensitive search, so their order in the summary does not
			// matter.
			if(sum.indexOf("TIP", 0) >= 0 && sum.indexOf("Office", 0) >= 0 && sum.indexOf("Work", 0) >= 0
			   && sum.indexOf("Place", 0) >= 0 && sum.indexOf("Pro", 0) >= 0)
			{
				return true;
			}
			else if(sum.indexOf("TIP", 0) >= 0 && sum.indexOf("Office", 0) >= 0 && sum.indexOf("WPP", 0) >= 0)
				return true;
			else if (sum.indexOf("TIP", 0) >= 0 && sum.indexOf("OFFICE", 0) >= 0 && sum.indexOf("WPP", 0) >= 0)
				return true;
			else
				return false;
		}
		catch(LicenseException e)
		{
			return false;
		}
	}
	public static boolean isLicenseBCS()
	{
		// Evaluation short-circuits left to right, so the two property lookups run only when the
		// feature check fails.
		return isLicenseFeature() || isLicenseBcsOnly() || isLicenseTip();
	}

	/**
	 * Checked first by isLicensedWithSwKey. When it is true, the resource is not read and OK is
	 * returned at once.
	 */
	protected static boolean boolIsLicenedWithSwKey = false;

	/**
	 * Verifies the license via the smartware.key resource.
	 * @return "OK" if Smartware is licensed; an error message otherwise.
	 */
	public static String isLicensedWithSwKey()
	{
		try
		{
			if(boolIsLicenedWithSwKey)
				return "OK";
			else //Validate licensing key
			{
				String stBfr = "";
				String strKeyFile = "smartware.key";
				Thread currentThread = Thread.currentThread();
				ClassLoader contextClassLoader = currentThread.getContextClassLoader();
				// The resource is resolved by name on the context class loader's classpath. If it
				// is absent, the stream is null and the reader construction below throws, which
				// the catch turns into a message.
				InputStream resourceAsStream = contextClassLoader.getResourceAsStream(strKeyFile);
				stBfr = convertStreamToString(resourceAsStream);
				if(stBfr != "KEY")
				{
					return "The Smartware License Key file is invalid or not installed";
				}
				return "OK";
			}
		}
		catch (Exception e) {
		    // Every failure becomes a returned message rather than an exception, so callers only
		    // need to compare the result with OK.
		    return "The Smartware License Key could not be verified: " + e.getMessage();
		}
		
	}

	public static String convertStreamToString(InputStream inputStream) throws IOException
	{

		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		String vRetStr = new String();

		char[] buffer = null;
		try
		{
			String line;
			// Each line gets a trailing newline, so text without a final line break still ends in
			// one. An empty stream yields an empty string.
			while ((line = reader.readLine()) != null)
			{
				vRetStr = vRetStr + line + "\n";
			}

		} catch (IOException e)
		{
			throw e;
		} finally
		{
			try
			{
				// Closes the caller's stream on both the normal and the failing path. The wrapping
				// reader is not closed separately.
				inputStream.close();
			} catch (IOException e)
			{
				throw e;
			}
		}

		return vRetStr;
	}


	public static String readTextFile(String filePath) throws IOException
	{
		FileReader file = null;
		file = new FileReader(filePath);

		char[] buffer = new char[1024];
		int read = 0;
		StringBuffer contents = new StringBuffer(1024);
		BufferedReader reader = new BufferedReader(file);
		// Copies in chunks of up to 1024 chars until read returns -1 at end of file.
		while ((read = reader.read(buffer)) > -1)
			contents.append(buffer, 0, read);
		reader.close();
		return contents.toString();
	}


		public static String LicenseMessage()
	{
		// Order matters: a license matching both the productSummary and orgId tests reports the
		// first message. The feature check is consulted only when neither property matches.
		if (isLicenseTip())
			return "* Smartware Module licensed to TIP Copy of WorkPlace Pro";
		else if (isLicenseBcsOnly())
			return "* Smartware Module licensed to BCS";
		else if (!isLicenseFeature())
			return "Not Licensed to use the Smartware Module.  Please contact your vendor or Acme Building Systems at (555) 010-0100.";
		else
			return "* Smartware Module licensed correctly";
	}

}
