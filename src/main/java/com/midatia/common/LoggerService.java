package com.midatia.common;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.midatia.utils.TimeUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

/**
 * Copies logcat output into a timestamped file on external storage for as long as it runs. It is
 * started and stopped by the two intent actions below.
 */
public class LoggerService extends Service {
	private final static String PACKAGE = "com.midatia.common.LoggerService";  
	
	/** start and stop logger intent */
	public final static String LOGGER_START_INTENT = PACKAGE.concat(".start");
	public final static String LOGGER_STOP_INTENT = PACKAGE.concat(".stop");

	LogThread logReader = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky service restarted by the system gets a null intent. That restart is ignored and
		// the service is not kept sticky.
		if( intent == null )
			return START_NOT_STICKY; 
		
		String action = intent.getAction();

		// Actions match case-insensitively. Only the start action keeps the service sticky;
		// unknown actions do nothing.
		if( LOGGER_START_INTENT.equalsIgnoreCase(action) ) {
			startLogger();
			
			return START_STICKY; 
		}
		
		if( LOGGER_STOP_INTENT.equalsIgnoreCase(action) ) {
			stopLogger();
		}
		
		return START_NOT_STICKY; 
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopLogger();
	}
	
	private void startLogger() {
		// Repeated start requests are ignored, so at most one logcat reader thread exists.
		if( logReader != null )
			return;
		
		logReader = new LogThread();
		logReader.start();
	}

	private void stopLogger() {
		if( logReader == null )
			return;
		
		// Closing the streams makes the blocking readLine in run() return or throw, which ends the
		// thread. The join waits at most 100 ms, and the reference is cleared even if the thread
		// has not finished yet.
		logReader.stopIO();
		try {
			logReader.join(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		logReader = null;
	}

	private class LogThread extends Thread {
		/**  Holds a reference to the Logcat Process, it's BufferedReader, and the FileWriter for the log file  */
		Process mLogcatProc = null;
		volatile BufferedReader reader = null;
		volatile FileWriter writer = null;
		
		/**
		 * Lock shared by run(), which creates the streams, and stopIO(), which closes them from
		 * another thread.
		 */
		Object iosync = new Object();
		
		public void stopIO() {
			synchronized (iosync) {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						// Do nothing
					}
				}
				
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e) {
						// Do nothing
					}
				}				
			}
		}
		
		@Override
		public void run() {
			// Create log file for LogCat output
			try {

				// First check external storage
				File dataStore = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				
				// If external is not available, fallback to other locations
				if( dataStore == null )
					dataStore = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

				// Fallback order is Downloads, then Pictures, then the external storage root.
				if( dataStore == null )
					dataStore = Environment.getExternalStorageDirectory();
				
				if( !dataStore.exists() )
					dataStore.mkdirs();
				
				// Add application specific directory
				File dataStoreDir = new File(dataStore, Customization.getAppName() + "_log");
				// If the app subdirectory cannot be created, the log file goes directly into the
				// storage directory.
				if(!dataStoreDir.exists() || !dataStoreDir.isDirectory() ) {
					// Try to create dir on the current place
					if( !dataStoreDir.mkdir() )
						dataStoreDir = dataStore; // Fallback, just use currentPath
				}
				
				// Make log file name
				File outputFile = new File(dataStoreDir, Customization.getAppName() + "_" + TimeUtils.to8601String(new Date(System.currentTimeMillis())) + ".log");

				// Start LogCat with filter specs
				mLogcatProc = Runtime.getRuntime().exec(new String[]{"logcat", "AndroidRuntime:E org.apache.http.wire:V *:D"});
				
				// Both streams are assigned under the lock stopIO uses, so stopIO closes whichever
				// of them is open.
				synchronized (iosync) {
					writer = new FileWriter(outputFile);
					reader = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()));
				}
				
				String line;
				String separator = System.getProperty("line.separator");
				while ((line = reader.readLine()) != null) {
					// Write the line of text to the output file
					writer.append(line);
					writer.append(separator);
					// Flushed on every line so the file stays current if the process dies.
					writer.flush();
				}
	
			} catch (IOException e) {
				// Do nothing
			} finally {
				// Runs after a normal end of the logcat stream and after the IOException a
				// stop-time close causes, so the streams are closed on every exit path.
				stopIO();
			}
		}
	}
}
