/*
 * Copies bundled assets and zip archive contents into the app's records folder, and reads and
 * writes text files there, guarding each path with a read-write lock held in a shared map. Locks
 * are created on first use and keyed by the exact path string, so one file reached through two
 * differently spelled paths gets two separate locks. Longer operations take a shared,
 * reference-counted partial wake lock at the start and release it at the end, so nested calls such
 * as copyFileOrDir into copyFile simply stack acquisitions. Callers of the public acquire and
 * release methods must pair them on the same thread with the same path string.
 */
package com.midatia.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.PowerManager;
import android.util.Log;

import com.midatia.ApplicationMidatia;
import com.midatia.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileAccessManager {
	private final static String TAG = FileAccessManager.class.getSimpleName();
	/**
	 * Nothing in this class removes entries, so the map grows by one lock for each distinct path
	 * string ever used.
	 */
	private volatile static Map<String, ReadWriteLock> locks = Collections.synchronizedMap(new HashMap<String, ReadWriteLock>());
	private static volatile PowerManager.WakeLock wakeLock = null;

	/**
	 * The synchronized block makes the lookup and the insert one step, so two threads asking for a
	 * new path get the same lock; the synchronized map alone only guards each single call.
	 */
	private static ReadWriteLock getLockObject(String fileName) {
		synchronized (locks) {
			ReadWriteLock uniqueLock = locks.get(fileName);
			if(uniqueLock == null) {
				uniqueLock = new ReentrantReadWriteLock();
				locks.put(fileName, uniqueLock);
			}
			return uniqueLock;
		}
	}

	/**
	 * Double-checked creation: the volatile field lets other threads see a fully built wake lock.
	 * Because it is reference counted, the device stays awake until every acquire has a matching
	 * release.
	 */
	private static PowerManager.WakeLock getWakeLock() {
		if(wakeLock == null) {
			synchronized (FileAccessManager.class) {
				if (wakeLock == null) {
					PowerManager powerManager = (PowerManager) ApplicationMidatia.getInstance().getSystemService(Context.POWER_SERVICE);
					wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
					wakeLock.setReferenceCounted(true);
				}
			}
		}
		return wakeLock;
	}

	/**
	 * Many readers may hold a path at once, while a writer excludes everyone; unlocking from a
	 * thread that does not hold the lock throws IllegalMonitorStateException.
	 */
	public static void aquireReadLock(String fileName) {
		getLockObject(fileName).readLock().lock();
	}

	public static void aquireWriteLock(String fileName) {
		getLockObject(fileName).writeLock().lock();
	}

	public static void releaseReadLock(String fileName) {
		getLockObject(fileName).readLock().unlock();
	}

	public static void releaseWriteLock(String fileName) {
		getLockObject(fileName).writeLock().unlock();
	}

	/**
	 * AssetManager.list returns an empty array for a plain file, so an empty listing means the
	 * path is copied as one file. Otherwise the directory is recreated and walked recursively,
	 * e.g. "data" holding "a.json" and "images.zip" copies data/a.json and expands images.zip into
	 * records/data/.
	 */
	public static void copyFileOrDir(String path) {
		getWakeLock().acquire();
		String basePath = Utils.getRecordsFolder(ApplicationMidatia.getInstance()).getAbsolutePath();
		AssetManager assets = ApplicationMidatia.getInstance().getAssets();
		String files[] = null;
		try {
			files = assets.list(path);
			if (files.length == 0) {
				copyFile(path);
			} else {
				String fullPath = basePath + "/" + path;
				File dir = new File(fullPath);
				if (!dir.exists()) {
					// mkdir creates only the last level; its parents come from the outer recursion
					// levels.
					dir.mkdir();
				}
				for (int i = 0; i < files.length; ++i) {
					if(files[i].equals("images.zip")) {
						unzipFromAssets(path+"/"+files[i], path+"/");
					} else if(files[i].equals("local_offers.zip")) {
						unzipFromAssets(path+"/"+files[i], path+"/");
					} else {
						copyFileOrDir(path + "/" + files[i]);
					}
				}
			}
		} catch (IOException ex) {
			Log.e(TAG, "I/O Exception", ex);
		}
		getWakeLock().release();
	}

	/**
	 * The asset's relative path is reused under the records folder, so "data/a.json" lands at
	 * records/data/a.json, overwriting any existing file.
	 */
	private static void copyFile(String filename) {
		getWakeLock().acquire();
		AssetManager assetManager = ApplicationMidatia.getInstance().getAssets();
		String path = Utils.getRecordsFolder(ApplicationMidatia.getInstance()).getAbsolutePath();
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		InputStream is = null;
		OutputStream aos = null;
		String name = null;
		try {
			is = assetManager.open(filename);
			name = path+"/"+filename;
			aquireWriteLock(name);
			aos = new FileOutputStream(name);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = is.read(buffer)) != -1) {
				aos.write(buffer, 0, length);
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
		} finally {
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if(aos != null) {
				try {
					aos.flush();
					aos.close();
				} catch (IOException e) {
				}
			}
			// name is set only after the asset opens, so a failed open takes no write lock and
			// none is released here.
			if(name != null) {
				releaseWriteLock(name);
			}
			getWakeLock().release();
		}
	}

	/**
	 * Copies one local file to another, holding a read lock on the source and a write lock on the
	 * destination while bytes move.
	 */
	public static void copyFile(String from, String to) {
		getWakeLock().acquire();
		File sourceFile = new File(from);
		if(!sourceFile.exists()){
			// The early return must still release the wake lock taken above to keep its count
			// balanced.
			getWakeLock().release();
			return;
		}
		File destFolder = new File(to).getParentFile();
		destFolder.mkdirs();
		InputStream is = null;
		OutputStream aos = null;
		boolean writeLocked = false;
		aquireReadLock(from);
		try {
			is = new FileInputStream(sourceFile);
			aquireWriteLock(to);
			// The flag records that the write lock was taken, so a failure while opening the
			// source does not unlock a lock never held.
			writeLocked = true;
			aos = new FileOutputStream(to);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = is.read(buffer)) != -1) {
				aos.write(buffer, 0, length);
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
		} finally {
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if(aos != null) {
				try {
					aos.flush();
					aos.close();
				} catch (IOException e) {
				}
			}
			if(writeLocked){
				releaseWriteLock(to);
			}
			releaseReadLock(from);
			getWakeLock().release();
		}
	}

	/**
	 * Entry names are appended to records/outputDirectory by plain concatenation, so
	 * outputDirectory must end with "/", as copyFileOrDir passes it.
	 */
	public static void unzipFromAssets(String unzipFile, String outputDirectory) { 
		getWakeLock().acquire();
		ZipInputStream inzip = null; 
		try { 
			byte[] buffer = new byte[2048]; 
			String fullPath = Utils.getRecordsFolder(ApplicationMidatia.getInstance()).getAbsolutePath()+"/"+outputDirectory;
			inzip = new ZipInputStream(ApplicationMidatia.getInstance().getAssets().open(unzipFile));
			ZipEntry zipEntry = null;
			while ((zipEntry = inzip.getNextEntry()) != null) {
				String fileName = zipEntry.getName();
				File f = new File(fullPath+fileName);
				// Entries whose canonical path leaves the output folder, such as "../x", are
				// skipped rather than written.
				if (!isInsideFolder(new File(fullPath), f)) {
					Log.w(TAG, "Skipping archive entry outside of output folder: " + fileName);
					continue;
				}
				// Each entry is written under its own write lock; an existing file is deleted
				// first so the entry replaces it.
				aquireWriteLock(f.getAbsolutePath());
				if (f.exists() && !zipEntry.isDirectory()) { 
					f.delete(); 
				}
				if (zipEntry.isDirectory()) { 
					f.mkdirs(); 
				} else { 
					BufferedOutputStream bos = null; 
					try { 
						bos = new BufferedOutputStream(new FileOutputStream(f), 2048); 
						int size; 
						// ZipInputStream.read returns -1 at the end of the current entry, not of
						// the whole archive.
						while ((size = inzip.read(buffer, 0, buffer.length)) != -1) { 
							bos.write(buffer, 0, size); 
						} 
					} catch (Exception e) { 
						Log.e(TAG, "Error copying file!", e); 
					} finally { 
						if (bos != null) { 
							// close flushes first and closes the file even when the flush fails.
							try {
								bos.close(); 
							} catch (IOException e) {
								Log.e(TAG, "Error copying file!", e); 
							}
							bos = null; 
						} 
					} 
				}
				releaseWriteLock(f.getAbsolutePath());
			}
		} catch (IOException e) { 
			Log.e(TAG, e.getMessage()); 
		} finally { 
			if (inzip != null) { 
				try { 
					inzip.close(); 
				} catch (IOException e) { 
				} 
			}
			getWakeLock().release();
		} 
	} 

	/**
	 * Canonical paths resolve ".." and links before comparing. The appended separator keeps
	 * "/data/rec" from matching "/data/records2". An IOException here ends the caller's whole
	 * extraction.
	 */
	private static boolean isInsideFolder(File folder, File f) throws IOException {
		String folderPath = folder.getCanonicalPath();
		String filePath = f.getCanonicalPath();
		return filePath.equals(folderPath) || filePath.startsWith(folderPath + File.separator);
	}

	/**
	 * Deleting under the write lock waits for any reader of the path to finish.
	 */
	public static void deleteFile(File f) {
		aquireWriteLock(f.getAbsolutePath());
		if (f.exists()) {
			f.delete();
		}
		releaseWriteLock(f.getAbsolutePath());
	}

	/**
	 * Same extraction as unzipFromAssets, but the archive is a local file kept under a read lock
	 * for the whole run.
	 */
	public static void unzipFromFile(String unzipPath, String outputDirectory) { 
		getWakeLock().acquire();
		ZipInputStream inzip = null; 
		try { 
			byte[] buffer = new byte[2048]; 
			String fullPath = Utils.getRecordsFolder(ApplicationMidatia.getInstance()).getAbsolutePath()+"/"+outputDirectory;
			aquireReadLock(unzipPath);
			inzip = new ZipInputStream(new FileInputStream(unzipPath));
			ZipEntry zipEntry = null;
			while ((zipEntry = inzip.getNextEntry()) != null) {
				String fileName = zipEntry.getName();
				// some archive entries are stored under the names the app reads locally
				if(fileName.equals("offers.json")){
					fileName = "cards.json";
				} else if(fileName.equals("alfa_city_list.json")){
					fileName = "city_list.json";
				}
				File f = new File(fullPath+fileName);
				if (!isInsideFolder(new File(fullPath), f)) {
					Log.w(TAG, "Skipping archive entry outside of output folder: " + fileName);
					continue;
				}
				// deleteFile takes and releases the write lock on its own, so the entry's lock is
				// taken again below for the write.
				if (f.exists()) {
					deleteFile(f);
					Log.w(TAG, "File exists: " + f.getAbsolutePath());
				}
				if (zipEntry.isDirectory()) { 
					f.mkdirs(); 
				} else { 
					BufferedOutputStream bos = null; 
					try { 
						aquireWriteLock(f.getAbsolutePath());
						bos = new BufferedOutputStream(new FileOutputStream(f), 2048); 
						int size; 
						while ((size = inzip.read(buffer, 0, buffer.length)) != -1) { 
							bos.write(buffer, 0, size); 
						}
					} catch (IOException e){
						Log.e(TAG, "Access error!!! unable to write " + f.getAbsolutePath()); 
					} finally { 
						try {
							if (bos != null) {
								bos.flush(); 
								bos.close(); 
							}
						} finally {
							// The nested finally releases the write lock even when flush or close
							// throws.
							releaseWriteLock(f.getAbsolutePath());
						}
					} 
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			releaseReadLock(unzipPath);
			if (inzip != null) {
				try {
					inzip.close();
				} catch (IOException e) {
				}
			}
			getWakeLock().release();
		}
	} 

	/**
	 * readLine drops line endings, so lines are joined with no separator: "a\nb" becomes "ab".
	 * Returns null when the asset cannot be opened.
	 */
	public static String getAssetContents(String filePath) {
		getWakeLock().acquire();
		BufferedReader br = null;
		String s = null;
		InputStream is = null;
		try{
			is = ApplicationMidatia.getInstance().getAssets().open(filePath);
			br = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			while ((s = br.readLine()) != null) sb.append(s);
			s = sb.toString();
		} catch(IOException e){
			Log.e(TAG, "No file!", e);
		} finally {
			if(br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		getWakeLock().release();
		return s;
	}

	/**
	 * Reads under the path's read lock and joins lines without separators, as getAssetContents
	 * does; returns null if the file cannot be opened.
	 */
	public static String getFileContents(String filePath) {
		StringBuilder contents = new StringBuilder();
		String line = null;
		BufferedReader is = null;
		InputStream fis = null;
		try {
			aquireReadLock(filePath);
			fis = new FileInputStream(filePath);
			is = new BufferedReader(new InputStreamReader(fis));
			while((line = is.readLine()) != null) {
				contents.append(line);
			}
			line = contents.toString();
		} catch(IOException ex) {
			Log.e(TAG, "No file!", ex);
		} finally {
			releaseReadLock(filePath);
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return line;
	}

	/**
	 * Replaces the whole file with the text encoded as UTF-8 under the write lock; the parent
	 * folder must already exist.
	 */
	public static void setFileContents(String filePath, String contents) {
		FileOutputStream fos = null;
		BufferedWriter writer = null;
		try {
			aquireWriteLock(filePath);
			fos = new FileOutputStream(filePath);
			writer = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
			writer.write(contents);
		} catch(IOException e) {
			Log.e(TAG, "No file!", e);
		} finally {
			if(writer != null) {
				try {
					// Closing the writer flushes its buffered text into fos before fos is closed.
					writer.close();
				} catch (IOException e) {
				}
			}
			if(fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
			releaseWriteLock(filePath);
		}
	}
}
