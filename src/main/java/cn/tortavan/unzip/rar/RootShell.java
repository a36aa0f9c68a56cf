/*
 * Copies an architecture-specific helper binary from the app's assets into its data directory,
 * starts it through su, and drives it with a line-based protocol over its stdin and stdout. The
 * process, reader and writer are static state set by installAndStart, so that method must run
 * before getSize, openFile or readBytes. getSize and openFile poll for one reply line for a
 * bounded time and turn missing or failing replies into IOException. readBytes instead reads raw
 * bytes straight from the process stream.
 */
package cn.tortavan.unzip.rar;

import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class RootShell 
{
	public static Process suProcess;
	public static BufferedReader suReader;
	public static DataOutputStream suWriter;
	
	public static long getSize() throws IOException, InterruptedException
	{
		suWriter.writeBytes("size\n");
		suWriter.flush();
		
		// Sleeps 50 ms per pass and breaks once i reaches 21, so 22 sleeps, about 1.1 s, before
		// the ready check below decides.
		for (int i = 0; !suReader.ready(); i++)
        {
            Thread.sleep(50);

            if (i > 20)
            {
                break;
            }
        }

        if (!suReader.ready())
        {
        	throw new IOException("Failed to get size.");
        }
        
        String response = suReader.readLine();
        
        // A reply containing "error" becomes the exception message; any other reply must parse as
        // a long, or parseLong throws NumberFormatException.
        if (response.contains("error"))
        {
        	throw new IOException(response);
        }
		
		
		return Long.parseLong(response);
	}
	
	public static void exit()
	{
		try
		{	
			// Write errors are swallowed, so exit can be called even after the helper has ended.
			suWriter.writeBytes("exit\n");
			suWriter.flush();
		}
		catch (Exception e)
		{
		}
	}
	
	public static void installAndStart(ScanController scanController) throws IOException, InterruptedException
	{
		// stop the current instance if it's running
		if (suProcess != null)
		{
			exit();
		}
		
		String destinationFile = Environment.getDataDirectory().toString() + "/data/" + scanController.getContext().getPackageName() + "/" + "diskdiggerd";
    	    	
    	String cpuArch = System.getProperty("os.arch").toLowerCase(Locale.ENGLISH);
    	String arch;
    	
    	// Any os.arch containing "86" maps to x86 and any containing "mip" maps to mips;
    	// everything else, such as "aarch64", falls back to armeabi.
    	if (cpuArch.contains("86"))
    		arch = "x86";
    	else if (cpuArch.contains("mip"))
    		arch = "mips";
    	else
    		arch = "armeabi";

   	
    	int sdk = Build.VERSION.SDK_INT;
    	
    	String assetFileName;
    	// API level 19 and above gets the plain asset; lower levels get the -nopie build.
    	if (sdk >= 19)
    		assetFileName = arch + "/diskdiggerd";
    	else
    		assetFileName = arch + "/diskdiggerd-nopie";
    	
    	InputStream assetFile = scanController.getContext().getAssets().open(assetFileName);
    	
    	// read the file into the byte array
    	byte[] buffer = new byte[assetFile.available()];
    	new DataInputStream(assetFile).readFully(buffer);
    	assetFile.close();
    	
    	
    	// delete the existing file, if any
    	File dest = new File(destinationFile);
    	
    	try
    	{
    		// A failed delete is only logged; the FileOutputStream below truncates and overwrites
    		// the file anyway.
    		if (dest.exists())
    		{
    			dest.delete();
    		}
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	// write the system-specific diskdiggerd file to the app's data directory
    	FileOutputStream fileOut = new FileOutputStream(new File(destinationFile));
    	fileOut.write(buffer);
    	fileOut.flush();
    	fileOut.close();
    	
    	// set permissions on the file (rwx------)
    	Runtime.getRuntime().exec("chmod 700 " + destinationFile).waitFor();
		
		
		// execute as root		
		suProcess = Runtime.getRuntime().exec("su -c " + destinationFile);
        suReader = new BufferedReader(new InputStreamReader(suProcess.getInputStream()));
        suWriter = new DataOutputStream(suProcess.getOutputStream());
        
        // Waits at most 152 sleeps of 100 ms, about 15 s, for the helper's first line, which is
        // then read and discarded.
        for (int i = 0; !suReader.ready(); i++)
        {
            Thread.sleep(100);

            if (i > 150)
            {
                break;
            }
        }

        if (!suReader.ready())
        {
        	throw new IOException("Superuser process failed to launch.");
        }
        
        suReader.readLine();		
	}
	
	public static boolean openFile(String path) throws IOException, InterruptedException
	{		
		// The command and the path go on separate lines. A reply containing "success" returns true
		// and any other reply is thrown, so false is never returned.
		suWriter.writeBytes("open\n");
		suWriter.writeBytes(path + "\n");
		suWriter.flush();
		
		for (int i = 0; !suReader.ready(); i++)
        {
            Thread.sleep(50);

            if (i > 20)
            {
                break;
            }
        }

        if (!suReader.ready())
        {
        	throw new IOException("Failed to open " + path);
        }
        
        String response = suReader.readLine();
        
        if (response.contains("success"))
        {
        	return true;
        }
        
        throw new IOException(response);
	}
	
	public static void readBytes(long offset, byte[] pipeBuffer, int startOffset, int length) throws IOException
	{
		suWriter.writeBytes("read\n");
		suWriter.writeBytes(Long.toString(offset) + "\n");
		suWriter.writeBytes(Integer.toString(length) + "\n");
		suWriter.flush();
		
		// Loops over partial reads until exactly length bytes have filled the range; for example,
		// a 4096-byte request answered as 1024 and then 3072 bytes completes in two passes.
		while (length > 0)
		{
			// The data bytes are read from the raw process stream, not through suReader.
			int read = suProcess.getInputStream().read(pipeBuffer, startOffset, length);
			if (read < 0)
			{
				throw new IOException("Helper closed its output.");
			}
			
			startOffset += read;
			length -= read;
		}
	}
}
