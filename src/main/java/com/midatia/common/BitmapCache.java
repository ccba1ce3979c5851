/*
 * Loads bitmaps for ImageViews and for callers by key. The key, usually a view's tag, is an http
 * URL or a local path; decoded bitmaps are kept in a memory-bounded LruCache and converted copies
 * are written to a cache folder under a name hashed from the key. A request checks memory first,
 * then whether a file exists: if so an ImageGettingTask decodes it on readExecutor, otherwise a
 * DownloaderTask fetches or loads, resizes, rotates and saves it on downloadExecutor. Requests for
 * one key share a single list of TaskWrapper waiters in readsMap or downloadsMap, so only the
 * first request starts a task, and onPostExecute serves every waiter and then drops the entry.
 * Running tasks are capped by MAX_DOWNLOADER_COUNT, extra ones wait in pending queues, and each
 * finishing task starts the next one.
 */
package com.midatia.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.midatia.ApplicationMidatia;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.StackMaker;
import com.midatia.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class BitmapCache {

	/**
	 * Computed when the class loads, from Utils.getRecordsFolder of the application instance, so
	 * that instance must already exist before BitmapCache is first touched; the value ends with a
	 * slash, so file names are appended directly.
	 */
	public final static String PATH_EXTERNAL_CACHE_NOMEDIA_OLD = Utils.getRecordsFolder( ApplicationMidatia.getInstance() ).getAbsolutePath() +"/cache/";
	public final static String PATH_EXTERNAL_CACHE_NOMEDIA = PATH_EXTERNAL_CACHE_NOMEDIA_OLD;

	/**
	 * Return the list of possible cache paths defined for this application
	 * @return array of paths
	 */
	static String [] getCachePaths(){
		// One entry only, the same folder every other method writes to.
		return new String [] { PATH_EXTERNAL_CACHE_NOMEDIA };
	}

	/**
	 * Default extension, used when a link has no short extension and whenever a bitmap is forced
	 * to PNG by mustResize.
	 */
	public static final String EXT = ".png";
	/**
	 * With a bounded work queue, a ThreadPoolExecutor grows past CORE_POOL_SIZE threads only once
	 * the queue is full, and rejects work once MAXIMUM_POOL_SIZE threads are busy and the queue is
	 * full; those rejections are caught in startTask and startReader.
	 */
	private static final int MAXIMUM_POOL_SIZE = 128;
	private static final int CORE_POOL_SIZE = 10;
	/**
	 * Seconds an idle thread above the core size stays alive in downloadExecutor; readExecutor
	 * uses 3 seconds instead.
	 */
	private static  final int KEEP_ALIVE = 32;
	/**
	 * Volatile so the double-checked locking in getInstance sees a fully built object; the
	 * constructor also writes it, so a direct constructor call replaces the shared instance.
	 */
	private static volatile BitmapCache instance;
	/**
	 * Caps both running downloaders and running readers, and is also the capacity of each executor
	 * queue.
	 */
	private static final int MAX_DOWNLOADER_COUNT = BitmapCache.getMaxDownloaderCount();
	/**
	 * Longest side, in pixels, allowed for images handled with mustResize; larger images are
	 * cropped to a square and scaled down to it.
	 */
	private static final int MAX_SIDE_SIZE_FOR_RESIZE = 200;
	// Map: urlAsKey => list of views which awaits this image
	// usually it is one view, but several views can awaits image
	// if they on different adapters listviews, etc.
	private final Map<String, List<TaskWrapper>> downloadsMap = new ConcurrentHashMap<String, List<TaskWrapper>>( new HashMap<String, List<BitmapCache.TaskWrapper>>() );
	/**
	 * Same layout as downloadsMap, but for keys whose file is already on disk and is being decoded
	 * by an ImageGettingTask; a key is normally in only one of the two maps.
	 */
	private final Map<String, List<TaskWrapper>> readsMap = new ConcurrentHashMap<String, List<TaskWrapper>>( new HashMap<String, List<BitmapCache.TaskWrapper>>() );
	//lru cache
	private final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>( (int) ( getMaxMemory() / 4 ) ) {
		@Override
		protected int sizeOf(final String key, final Bitmap value) {
			return value.getByteCount();
		}
	};
	private final static String TAG = "BitmapCache";
	/**
	 * Tasks currently handed to downloadExecutor; its size is compared with MAX_DOWNLOADER_COUNT
	 * before each start, and each task removes itself in onPostExecute.
	 */
	private final ArrayList<DownloaderTask> downloaders = new ArrayList<DownloaderTask>();
	/**
	 * Downloaders that could not start because of the cap or a rejection; they leave this queue
	 * one at a time through startPendingTask.
	 */
	private final Queue<DownloaderTask> pendingDownloads = new LinkedList<DownloaderTask>();
	/**
	 * Reader counterpart of downloaders, guarded by its own monitor.
	 */
	private final ArrayList<ImageGettingTask> readers = new ArrayList<ImageGettingTask>();
	private final Queue<ImageGettingTask> pendingReads = new LinkedList<ImageGettingTask>();

	//parallel
	private final ThreadPoolExecutor downloadExecutor;
	private final ThreadPoolExecutor readExecutor;

	static {
		// Creates the cache folder once, at class load, so that reads and writes that assume it
		// exists do not fail on a fresh install.
		final File dir = new File(PATH_EXTERNAL_CACHE_NOMEDIA);
		if ( !dir.exists() )
			//noinspection ResultOfMethodCallIgnored
			dir.mkdirs();
	}

	@SuppressWarnings("ResultOfMethodCallIgnored")
	public BitmapCache() {
		// The queue capacity is fixed here from MAX_DOWNLOADER_COUNT, so both executors accept at
		// most that many waiting tasks besides their running threads.
		downloadExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(MAX_DOWNLOADER_COUNT));
		readExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(MAX_DOWNLOADER_COUNT));
		instance = this;
	}

	private static long getMaxMemory() {
		return Runtime.getRuntime().maxMemory();
	}

	/**
	 * Heap limit in megabytes divided by three, truncated: a 256 MB limit gives 85 and a 512 MB
	 * limit gives 170.
	 */
	private static int getMaxDownloaderCount() {
		//return max count for thread executor
		final long maxMemory = BitmapCache.getMaxMemory() / 1024 / 1024;
		final int downloadCount = (int) maxMemory / 3;
		Log.v(TAG, "maxMemory:" + Long.toString(maxMemory) + " download count:" + String.valueOf(downloadCount));
		return downloadCount;
	}

	/**
	 * Ignores null and already recycled bitmaps, so it can be called on any result; the bitmap
	 * must not be drawn afterwards.
	 */
	public static void freeBitmap(final Bitmap loadedImage) {
		if (loadedImage != null && !loadedImage.isRecycled())
			loadedImage.recycle();
	}

	/**
	 * Lazy creation with double-checked locking; the first call builds both executors.
	 */
	public static BitmapCache getInstance() {
		if (instance == null)
			synchronized (BitmapCache.class) {
				if (instance == null)
					instance = new BitmapCache();
			}
		return instance;
	}

	/**
	 * Scales so the longer side becomes max_side and keeps the aspect ratio with integer math.
	 * Example: 300x600 with max_side 200 goes to the else branch and gives width 300*200/600 =
	 * 100, height 200; for a square image the else branch is taken and both sides become max_side.
	 */
	public static Bitmap resizeBitmapByMaxSide(final Bitmap bm, final int max_side) {
		final int width = bm.getWidth();
		final int height = bm.getHeight();
		final int newWidth;
		final int newHeight;
		if (width > height) {
			newWidth = max_side;
			newHeight = Math.round(height * max_side / width);
		} else {
			newWidth = Math.round(width * max_side / height);
			newHeight = max_side;
		}
		return BitmapCache.getInstance().getResizedBitmap(bm, newWidth, newHeight);
	}

	private String extractExtFromLink(final String forURL){
		int i = forURL.lastIndexOf('.');
		String ext = null;
		if( i > 0 ){
			String tEXT = forURL.substring( i );
			if( tEXT.length() <= 5 ){
				ext = tEXT;
			}
		}
		return( ext == null ? EXT : ext );
	}

	/**
	 * Reads under the bitmapCache monitor, which also orders the read against put and squeeze; a
	 * get counts as use for the LRU order.
	 */
	public Bitmap get(final String key) {
		try {
			synchronized (bitmapCache){
				return bitmapCache.get(key);
			}
		} catch ( NullPointerException e ) {
			Log.e(TAG, "BitmapCache not instantiated!", e);
		}
		return null;
	}

	/**
	 * Any failure, such as a null key or value, is printed and swallowed, so callers cannot tell
	 * whether the bitmap was stored.
	 */
	public void put(final String key, final Bitmap value) {
		try {
			synchronized (bitmapCache){
				bitmapCache.put(key, value);
			}

		} catch ( Throwable e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Evicts least recently used entries until the cache holds at most half its current size: 40
	 * MB held becomes 20 MB or less. Called when an OutOfMemoryError is caught, before retrying.
	 */
	public synchronized void squeeze() {
		try {
			synchronized (bitmapCache){
				bitmapCache.trimToSize( bitmapCache.size() / 2 );
			}
			System.gc();
		}catch(NullPointerException ignore){
			ignore.printStackTrace();
		}
	}

	public String getSavePath(final String url, final String filename, final String ext) {
		// A non-null destination is used as the full path; otherwise the path is the cache folder
		// plus the hashed file name of the key with the given extension.
		return  url == null  ? BitmapCache.PATH_EXTERNAL_CACHE_NOMEDIA + getFileName(filename, ext) : url;
	}

	public String getSavePath(final String fileName) {
		return BitmapCache.PATH_EXTERNAL_CACHE_NOMEDIA + getFileName( fileName, BitmapCache.EXT );
	}

	/**
	 * Scales by separate x and y factors, so the aspect ratio can change. On OutOfMemoryError the
	 * inner retry runs after System.gc(); if that also fails, the outer catch halves the LRU cache
	 * and runs the whole runnable again, and a third failure propagates to the caller.
	 */
	protected Bitmap getResizedBitmap(final Bitmap bm, final int newWidth, final int newHeight) {
		final int width = bm.getWidth();
		final int height = bm.getHeight();
		// CREATE A MATRIX FOR THE MANIPULATION
		final Matrix matrix = new Matrix();
		matrix.postScale(newWidth / (float)width, newHeight / (float)height);
		final Bitmap[] result = new Bitmap[1];
		final Runnable r = new Runnable() {
			@Override
			public void run() {
				try {
					result[0] = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
				}catch (OutOfMemoryError e){
					System.gc();
					result[0] = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
				}
			}
		};
		try {
			r.run();
		}catch (OutOfMemoryError e){
			squeeze();
			r.run();
		}
		return result[0];
	}

	/**
	 * All short overloads use the view's tag as the key, the default cache path, assignment to the
	 * view, no resize and rotation enabled.
	 */
	public synchronized void loadImage(final ImageView view) {
		loadImage( view, null, null, true, false, true );
	}

	public synchronized void loadImage(final ImageView view, final String filepath) {
		loadImage( view, filepath, null, true, false, true );
	}

	public synchronized void loadImage(final ImageView view, final ImageLoadedListener listener) {
		loadImage( view, null, listener, true, false, true );
	}

	public synchronized void loadImage(final ImageView view, final ImageLoadedListener listener, final boolean assign, final boolean mustResize, final boolean mRotate) {
		loadImage( view, null, listener, assign, mustResize, mRotate );
	}

	/**
	 * @param destination destination file path
	 */
	public synchronized void loadImage(final ImageView view, final String destination, final ImageLoadedListener listener, final boolean assign, final boolean mustResize, final boolean mRotate) {
		// The tag is the key; a view without a tag, or with an empty one, is ignored without
		// calling the listener.
		if ( view == null || view.getTag() == null || view.getTag().equals("") ) {
			return;
		}
		final String hashTag = view.getTag().toString();
		// A cache hit is served synchronously on the calling thread; no task or map entry is
		// created.
		Bitmap existInBitmapFromMap = get( hashTag );
		if (existInBitmapFromMap != null && !existInBitmapFromMap.isRecycled()) {
			if (assign)
				assignBitmapToImageView(view, existInBitmapFromMap);
			if (listener != null)
				listener.onImageLoad(view, existInBitmapFromMap);
		} else {
			// Uses the link's own extension here, while DownloaderTask switches to EXT when
			// mustResize is set, so with mustResize a file saved as .png is not found by this
			// check.
			final String extForLink = getExtForLink(hashTag, false);
			final boolean previous = isFilePresent(destination, hashTag, extForLink);
			List<TaskWrapper> vis;
			boolean needCreate = false;
			if ( previous ) {
				// Locks are taken readsMap first, then downloadsMap, so a key cannot appear in
				// both maps between the check and the put. A waiter joins whichever task is
				// already running for the key, even a download, and only the request that creates
				// the list starts a reader.
				synchronized (readsMap) {
					synchronized (downloadsMap) {
						if (readsMap.containsKey(hashTag)) {
							vis = readsMap.get(hashTag);
						} else if (downloadsMap.containsKey(hashTag)) {
							vis = downloadsMap.get(hashTag);
						} else {
							needCreate = true;
							vis = Collections.synchronizedList( new LinkedList<TaskWrapper>());
							readsMap.put(hashTag, vis);
						}
						final TaskWrapper wrapper = new TaskWrapper();
						wrapper.view = view;
						wrapper.listener = listener;
						vis.add(wrapper);
					}
				}
				if (needCreate)
					createReader(getSavePath(destination, hashTag, extForLink),hashTag, vis);
			} else {
				// No file for the key: the request joins a pending download or starts one with
				// putIntoCache on and rewrite off.
				synchronized (downloadsMap) {
					if (downloadsMap.containsKey(hashTag)) {
						vis = downloadsMap.get(hashTag);
					} else {
						needCreate = true;
						vis = Collections.synchronizedList( new LinkedList<TaskWrapper>());
						downloadsMap.put(hashTag, vis);
					}
					final TaskWrapper wrapper = new TaskWrapper();
					wrapper.view = view;
					wrapper.listener = listener;
					vis.add(wrapper);
				}
				if (needCreate)
					createDownloader(hashTag, destination, mustResize, mRotate, vis,true, false);

			}
		}
	}

	public synchronized void loadImage(final String url, final boolean mustResize, final boolean mRotate, final boolean putIntoCache){
		loadImage( url, null, mustResize, mRotate, putIntoCache, false);
	}

	/**
	 * Downloads only when rewrite is set and the file is missing,
	 * otherwise reads the stored file if putIntoCache is set.
	 */
	public synchronized void loadImage(final String url, final String destination,  final boolean mustResize, final boolean mRotate, final boolean putIntoCache, final boolean rewrite){
		// Nothing happens when the bitmap is already in memory; this overload never touches views
		// or listeners.
		Bitmap existInBitmapFromMap = get( url );
		if(existInBitmapFromMap != null && !existInBitmapFromMap.isRecycled()){
			return;
		}
		List<TaskWrapper> vis;
		boolean needCreate = false;
		// When rewrite is false the read branch is taken without checking for a file; if the file
		// is missing the read fails, and ImageGettingTask.onPostExecute then hands the key to a
		// downloader with rewrite on. With putIntoCache off and no rewrite, nothing is done at
		// all.
		if(!rewrite || isFilePresent(destination, url, getExtForLink(url, false))){
			if(putIntoCache){

				synchronized (readsMap){
					synchronized (downloadsMap){
						if (readsMap.containsKey(url)) {
							vis = readsMap.get(url);
						} else if (downloadsMap.containsKey(url)){
							vis = downloadsMap.get(url);
						}else{
							needCreate = true;
							// The list stays empty here because no view or listener is registered,
							// so the finished task only fills the cache.
							vis = Collections.synchronizedList( new LinkedList<TaskWrapper>());
							readsMap.put(url, vis);
						}
					}
				}
				if(needCreate)
					createReader( getSavePath(destination, url, getExtForLink(url, false)) ,url, vis);
			}
		}else{//download from network
			synchronized (downloadsMap) {
				if (downloadsMap.containsKey(url)) {
					vis = downloadsMap.get(url);
				} else {
					needCreate = true;
					vis = Collections.synchronizedList( new LinkedList<TaskWrapper>());
					downloadsMap.put(url, vis);
				}
			}
			if(needCreate)
				createDownloader(url, destination,mustResize, mRotate, vis,  putIntoCache, rewrite);
		}
	}


	private void createDownloader(final String hashTag,final String destination, final boolean mustResize, final boolean mRotate, final List<TaskWrapper> imageVieww,final boolean putIntoCache, final boolean rewrite){
		final DownloaderTask task = new DownloaderTask(hashTag, destination, mustResize, mRotate, putIntoCache, rewrite);
		startTask(task, imageVieww);
	}

	/**
	 * The filename passed in is a full path from getSavePath, while tag stays the cache key used
	 * for readsMap and put.
	 */
	private void createReader(final String filename,final String tag, final List<TaskWrapper> imageView){
		final ImageGettingTask task = new ImageGettingTask(filename, tag, imageView);
		startReader(task, imageView);
	}

	/**
	 * Runs the reader at once while fewer than MAX_DOWNLOADER_COUNT are active, otherwise queues
	 * it; the list passed to executeOnExecutor is handed to doInBackground.
	 */
	private void startReader(final ImageGettingTask task, final List<TaskWrapper> imageView) {
		synchronized (this.readers) {
			try {
				if ( this.readers.size() < MAX_DOWNLOADER_COUNT) {
					this.readers.add(task);
					task.executeOnExecutor(readExecutor, imageView);
				} else {
					synchronized (this.pendingReads) {
						this.pendingReads.add(task);
					}
				}

			} catch (RejectedExecutionException e) {
				// A rejected task is queued instead of dropped; it runs only when some finishing
				// reader calls startPendingRead.
				synchronized (this.pendingReads) {
					this.pendingReads.add(task);
				}
				Log.e(TAG, "execution rejected!!! "+ task.filepath);
			} catch (Exception e) {
				Log.e(TAG, "General error!!! "+ task.filepath);
			}
		}
	}

	/**
	 * Same cap-or-queue rule as startReader, applied to downloaders.
	 */
	private void startTask(final DownloaderTask task, final List<TaskWrapper> imageVieww) {
		synchronized (this.downloaders) {
			try {

				if (this.downloaders.size() < MAX_DOWNLOADER_COUNT) {
					this.downloaders.add(task);
					task.executeOnExecutor(downloadExecutor, imageVieww);
				} else {
					synchronized (this.pendingDownloads) {
						this.pendingDownloads.add(task);
					}
				}

			} catch (RejectedExecutionException e) {
				synchronized (this.pendingDownloads) {
					this.pendingDownloads.add(task);
				}
				Log.e(TAG, "execution rejected!!! "+ task.hashTag);
			} catch (Exception e) {
				Log.e(TAG, "General error!!! "+ task.hashTag);
			}
		}
	}

	/**
	 * Starts at most one queued downloader, using the waiter list now stored in downloadsMap for
	 * its key, because DownloaderTask takes its waiters from the executor argument rather than
	 * from its constructor.
	 */
	private void startPendingTask() {
		DownloaderTask task;
		synchronized (this.pendingDownloads) {
			task = this.pendingDownloads.poll();
		}
		if ( task != null ) {
			synchronized ( this.downloadsMap ) {
				this.startTask( task, this.downloadsMap.get( task.hashTag ) );
			}
		}
	}

	/**
	 * One queued reader is restarted per finished reader, with the current readsMap list for its
	 * tag.
	 */
	private void startPendingRead() {
		ImageGettingTask task;
		synchronized (this.pendingReads) {
			task = this.pendingReads.poll();
		}
		if ( task != null ) {
			synchronized ( this.readsMap ) {
				this.startReader( task, this.readsMap.get( task.tag ) );
			}
		}
	}

	/**
	 * Removes every wrapper for this view from the pending list of the key, searching downloads
	 * first, so the view is not assigned when the task finishes; the task itself keeps running.
	 * The loop goes backwards so removals do not shift indexes still to be visited.
	 */
	public void cancelPreviousTask(final ImageView view, final String key) {
		List<TaskWrapper> views = null;
		synchronized ( this.downloadsMap ) {
			synchronized (this.readsMap) {
				if ( this.downloadsMap.containsKey( key ) ) {
					views = this.downloadsMap.get( key );
				} else if ( this.readsMap.containsKey( key ) ) {
					views = this.readsMap.get( key );
				}
				if ( views != null ) {
					for (int i = views.size() - 1; i >= 0; i--) {
						if( views.get( i ).view.equals( view ) )
						{
							views.remove( i );
						}
					}
				}
			}
		}
	}

	/**
	 * Skips null or recycled bitmaps, and failures from setImageBitmap are only logged, so a
	 * listener may still be called after a failed assignment.
	 */
	private void assignBitmapToImageView(final ImageView view, final Bitmap loadedImage) {
		if(loadedImage != null && !loadedImage.isRecycled())
		{
			try{
				view.setImageBitmap(loadedImage);
			}catch(RuntimeException e){
				Log.d( TAG, e.toString(), e );
			}catch(Exception e){
				Log.d( TAG, e.toString(), e );
			}
		}
	}

	/**
	 * Ratios are current size divided by requested size. INSCRIBED divides by the smaller ratio,
	 * so the result covers the requested box; CIRCUMSCRIBED divides by the larger, so it fits
	 * inside. When a new bitmap is made the input is freed, so callers must use only the returned
	 * reference.
	 */
	private Bitmap rescaleBitmap(Bitmap bmp, final BitmapLoaderScaleType scaleType, final int reqWidth,final int reqHeight){
		//calculate ratios
		final int height = bmp.getHeight();
		final int width = bmp.getWidth();
		float ratioH = ((float) height) / ((float) reqHeight);
		float ratioW = ((float) width) / ((float) reqWidth);

		if (scaleType == BitmapLoaderScaleType.NONE) {

			return bmp;
		} else {

			if (scaleType == BitmapLoaderScaleType.INSCRIBED) {

				//new width & height

				if (ratioH > ratioW) {
					ratioH = ratioW;
				}
				int newWidth = (int) ((float) width / ratioH);
				int newHeight = (int) ((float) height / ratioH);

				if (newWidth != width || newHeight != height) {
					Bitmap scaled;
					try {
						scaled = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
					} catch (OutOfMemoryError e) {
						System.gc();
						scaled = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
					}
					freeBitmap(bmp);
					bmp = scaled;

				}

			} else if (scaleType == BitmapLoaderScaleType.CIRCUMSCRIBED) {

				//new width & height

				if (ratioH < ratioW) {
					ratioH = ratioW;
				}
				int newWidth = (int) ((float) width / ratioH);
				int newHeight = (int) ((float) height / ratioH);

				if (newWidth != width || newHeight != height) {
					Bitmap scaled;
					try {
						scaled = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
					} catch (OutOfMemoryError e) {
						System.gc();
						scaled = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
					}

					freeBitmap(bmp);
					bmp = scaled;
				}
			}
		}
		return bmp;
	}

	public Bitmap loadImage(final Context context, final String uri, final BitmapLoaderScaleType scaleType, final int reqWidth, final int reqHeight) {

		// An empty uri returns null before any stream is opened.
		if (uri.equals(""))
			return null;

		Bitmap loadedImage = null;
		BitmapFactory.Options optionsInSampleSize = new BitmapFactory.Options();
		InputStream in = null;

		try {

			Log.d( TAG, "loadImage uri = " + uri );

			final ExifInterface exif;
			if (uri.startsWith("content://") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				final InputStream exifIn = getInputStream(context, uri);
				try {
					exif = new ExifInterface(exifIn);
				} finally {
					exifIn.close();
				}
			} else {
				exif = new ExifInterface(uri.startsWith("file://") ? uri.substring(7) : uri);
			}
			final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
			Log.d( TAG, "orientation = " + orientation );

			// Bounds-only decode: outWidth and outHeight hold the stored size, before any
			// rotation.
			optionsInSampleSize = getBitmapOptions( context, uri );

			final int height;
			final int width;

			// For 90 and 270 degree orientations the stored width and height are swapped, so the
			// sample size is measured against the size as it will be displayed.
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				height = optionsInSampleSize.outWidth;
				width = optionsInSampleSize.outHeight;
			} else {
				height = optionsInSampleSize.outHeight;
				width = optionsInSampleSize.outWidth;
			}

			int degree = 0;
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				case ExifInterface.ORIENTATION_NORMAL:
				default:
					degree = 0;
					break;
			}

			//measure sample size
			int inSampleSize = 1;

			if (scaleType == BitmapLoaderScaleType.INSCRIBED) {

				while (height > inSampleSize * reqHeight && width > inSampleSize * reqWidth) {
					inSampleSize *= 2;
				}
				inSampleSize = inSampleSize / 2;
			} else if (scaleType == BitmapLoaderScaleType.CIRCUMSCRIBED) {

				while (height > inSampleSize * reqHeight || width > inSampleSize * reqWidth) {
					inSampleSize *= 2;
				}
				inSampleSize = inSampleSize / 2;
			}

			// RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
			optionsInSampleSize.inPreferredConfig = Bitmap.Config.RGB_565;
			optionsInSampleSize.inSampleSize = inSampleSize;
			optionsInSampleSize.inJustDecodeBounds = false;

			in = getInputStream(context, uri);

			try {
				loadedImage = BitmapFactory.decodeStream(in, null, optionsInSampleSize);
			} catch (final OutOfMemoryError e) {
				// The first decode has consumed the stream, so it is closed and reopened before
				// the retry.
				in.close();
				in = getInputStream(context, uri);
				System.gc();
				loadedImage = BitmapFactory.decodeStream(in, null, optionsInSampleSize);
			}
			// The decoded bitmap is still in stored orientation, so it is rotated by the EXIF
			// angle before scaling.
			if (loadedImage != null && degree != 0) {
				final Matrix m = new Matrix();
				m.postRotate( degree );
				try {
					loadedImage = Bitmap.createBitmap( loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), m, true );
				} catch ( OutOfMemoryError e ) {
					System.gc();
					loadedImage = Bitmap.createBitmap( loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), m, true );
				}
			}

			if ( loadedImage != null && !loadedImage.isRecycled() ) {
				// Continuing the example, INSCRIBED turns 2000x1500 into about 1333x1000 (ratio
				// 1.5), while CIRCUMSCRIBED turns it into 1000x750 (ratio 2).
				loadedImage = rescaleBitmap( loadedImage, scaleType, reqWidth, reqHeight );
			}

			return loadedImage;

		} catch ( Exception e ) {

			Log.i(TAG, "loadImage from SD-CARD exception  " + e, e);
			return null;

		} catch ( OutOfMemoryError e ) {
			// An OutOfMemoryError that escapes the inner retries halves the LRU cache, then tries
			// one plain decodeFile in ARGB_8888 with the same sample size, only if
			// Utils.checkFileExists accepts the uri; a second failure returns null.
			synchronized ( this ) {
				this.squeeze();
			}

			//load native bitmap
			try {
				optionsInSampleSize.inPreferredConfig = Bitmap.Config.ARGB_8888;

				loadedImage = null;
				if( Utils.checkFileExists( uri ) )
					loadedImage = BitmapFactory.decodeFile( uri, optionsInSampleSize);

				if ( loadedImage != null && !loadedImage.isRecycled() )
					loadedImage = rescaleBitmap( loadedImage, scaleType, reqWidth, reqHeight );

			} catch ( OutOfMemoryError e1 ) {
				synchronized ( this ) {
					this.squeeze();
				}
				return null;
			}

		} finally {
			if ( in != null ) {
				try {
					in.close();
				} catch ( IOException e ) {
					Log.e(TAG, e.toString(), e);
				}
			}
		}
		return loadedImage;

	}

	/**
	 * With inJustDecodeBounds only the size fields are filled in; the returned options are reused
	 * by loadImage for the real decode after inJustDecodeBounds is cleared.
	 */
	public BitmapFactory.Options getBitmapOptions(final Context context, final String uri) throws IOException {

		Bitmap noBitmap = null;
		final BitmapFactory.Options optionsInSampleSize = new BitmapFactory.Options();
		optionsInSampleSize.inJustDecodeBounds = true;

		InputStream in = this.getInputStream(context, uri);
		if (in != null) {
			try {
				noBitmap = BitmapFactory.decodeStream(in, null, optionsInSampleSize);

			} catch (final OutOfMemoryError e) {
				in.close();
				in = this.getInputStream(context, uri);
				System.gc();
				noBitmap = BitmapFactory.decodeStream(in, null, optionsInSampleSize);
			}
			in.close();
		}

		if (noBitmap != null)
			noBitmap.recycle();

		return optionsInSampleSize;
	}

	public InputStream getInputStream(final Context context, final String uri) throws FileNotFoundException {
		InputStream in = null;
		if (uri.startsWith("content://")) {
			in = context.getContentResolver().openInputStream(Uri.parse(uri));
		} else if (uri.startsWith("file://")) {
			in = new FileInputStream(uri.substring(7));
		} else {
			in = new FileInputStream(uri);
		}
		return in;
	}

	/**
	 * Drops the memory copy only; any file on disk stays.
	 */
	public void removeImage(final String tag) {
		if ( this.bitmapCache.get(tag) != null ) {
			this.bitmapCache.remove(tag);
			System.gc();
		}
	}

	/**
	 * Note the argument order, height before width. Scales by the larger of the two factors so the
	 * target is fully covered, then centres it. A 400x300 source cropped to 200x200 scales by
	 * 0.667 to about 267x200, drawn from x = -33 so the overflow is cut evenly on both sides.
	 */
	public Bitmap scaleCenterCrop(final Bitmap source, final int newHeight, final int newWidth) {
		final int sourceWidth = source.getWidth();
		final int sourceHeight = source.getHeight();

		// Compute the scaling factors to fit the new height and width, respectively.
		// To cover the final image, the final scaling will be the bigger
		// of these two.
		float xScale = (float) newWidth / sourceWidth;
		float yScale = (float) newHeight / sourceHeight;
		float scale = Math.max(xScale, yScale);

		// Now get the size of the source bitmap when scaled
		float scaledWidth = scale * sourceWidth;
		float scaledHeight = scale * sourceHeight;

		float left = (newWidth - scaledWidth) / 2;
		float top = (newHeight - scaledHeight) / 2;

		RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
		Bitmap dest;
		try {
			dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
		} catch (OutOfMemoryError e) {
			System.gc();
			dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
		}
		Canvas canvas = new Canvas(dest);
		canvas.drawBitmap(source, null, targetRect, null);
		return dest;
	}

	/**
	 * Returns EXT when ifResize is set, since resized images are always saved as PNG.
	 */
	public String getExtForLink(final String url, final boolean ifResize){
		final String ext0 = extractExtFromLink( url );
		return( ext0 == null || ifResize ? EXT : ext0 );
	}

	public Bitmap readBitmapFromNetwork(URL newurl, final boolean mustResize) {
		Log.d(TAG, "readBitmapFromNetwork: "+newurl);
		// From API 28, plain http links to one fixed domain are switched to https and their host
		// prefix is rewritten; a malformed result keeps the original URL.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			if (newurl.getProtocol().equals("http") && newurl.getHost().contains("midatia.com")) {
				String urlString = newurl.toString()
						.replaceFirst("^http://", "https://")
						.replaceFirst("//api\\.", "//api1.");
				Log.d(TAG, "readBitmapFromNetwork: newUrl " + urlString);
				try {
					newurl = new URL(urlString);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
		}else {
			Log.d(TAG, "readBitmapFromNetwork: version is "+Build.VERSION.SDK_INT);
		}
		Bitmap bitmap = null;

		// Without a network this returns null and nothing is fetched.
		if (NetworkManager.getInstance().isNetworkAvailable()) {

			final String ext0 = extractExtFromLink( newurl.toString() );
			final String ext = ( mustResize?EXT:ext0 );

			InputStream initialStream = null;
			BufferedInputStream in = null;
			File tempFile = null;

			try {

				// The body is saved to a temp file first, then decoded from that file, which lets
				// the OutOfMemoryError retry reopen the data.
				tempFile = fetch( newurl.toString() );

				initialStream = new FileInputStream( tempFile );

				in = new BufferedInputStream(initialStream);
				BitmapFactory.Options optionsInSampleSize = new BitmapFactory.Options();
				optionsInSampleSize.inPreferredConfig = Bitmap.Config.RGB_565;
				try {
					bitmap = BitmapFactory.decodeStream( in, null, optionsInSampleSize);
				} catch( final OutOfMemoryError e ) {
					in.close();
					initialStream = new FileInputStream( tempFile );
					in = new BufferedInputStream( initialStream );
					System.gc();
					bitmap = BitmapFactory.decodeStream( in, null, optionsInSampleSize);
				}

				//save it
				//crop
				if( mustResize && ( bitmap.getWidth() > MAX_SIDE_SIZE_FOR_RESIZE || bitmap.getHeight() > MAX_SIDE_SIZE_FOR_RESIZE ) ) {

					final int h;
					final int w;
					if( bitmap.getHeight() > bitmap.getWidth() ) {
						h = bitmap.getWidth();
						w = bitmap.getWidth();
					}else {
						h = bitmap.getHeight();
						w = bitmap.getHeight();
					}
					final Bitmap sizedBitmap = scaleCenterCrop(bitmap, h, w);
					if( sizedBitmap != bitmap ) {
						bitmap.recycle();
						bitmap = sizedBitmap;
					}

					final Bitmap sizedBitmap2 = scaleCenterCrop(bitmap, h, w);
					if( sizedBitmap2 != bitmap ) {
						bitmap.recycle();
						bitmap = sizedBitmap2;
					}

					//resize
					final Bitmap sizedBitmap3 = resizeBitmapByMaxSide( bitmap, MAX_SIDE_SIZE_FOR_RESIZE );
					if( sizedBitmap3 != bitmap ) {
						bitmap.recycle();
						bitmap = sizedBitmap3;
					}
				}


				// This copy is written to the cache folder under the hash of the possibly
				// rewritten URL, PNG when resized and JPEG at quality 92 otherwise; the bitmap is
				// returned even if writing fails.
				final String filename = getFileName( newurl.toString(), ext);

				Log.i(TAG, "filename = "+ filename );

				final File dest1 = new File( PATH_EXTERNAL_CACHE_NOMEDIA );
				Log.i(TAG, "dest1 " + dest1);

				if ( !dest1.exists() )
					//noinspection ResultOfMethodCallIgnored
					dest1.mkdirs( );

				final File dest2 = new File( PATH_EXTERNAL_CACHE_NOMEDIA, filename );
				Log.i( TAG, "dest2 " + dest2 );

				if( bitmap != null ) {
					FileOutputStream fOut = new FileOutputStream( dest2 );

					if( mustResize )
						bitmap.compress( Bitmap.CompressFormat.PNG, 92, fOut );
					else
						bitmap.compress( Bitmap.CompressFormat.JPEG, 92, fOut );

					fOut.flush();
					fOut.close();
				}

			} catch( OutOfMemoryError e ) {
				Log.e(TAG, "OutOfMemoryError load im  " + e);
				squeeze();
			} catch (final Exception e) {

				Log.e(TAG, "Exception load im  " + e);
			} finally {
				// The temp file is deleted in every case, including failures, once its bitmap has
				// been decoded or the attempt has been given up.
				try {
					if ( tempFile != null ) {
						tempFile.delete();
						Log.d(TAG, "tempOutputFile deleted " + tempFile.getName());
					}
					if ( initialStream != null )
						initialStream.close();

					if ( in != null )
						in.close();

				} catch (final IOException e) {
					Log.e(TAG, "finally error ", e);
				}
			}
		}

		return bitmap;

	}

	/**
	 * Streams the response in 4 KB chunks into "tmp-" plus the hashed name inside the cache folder
	 * and returns that file for the caller to decode and delete.
	 */
	private File fetch( final String url ) throws IOException {

		Log.w(this.TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@load from web: " + url );

		String safeDstFileName = getFileName( url, extractExtFromLink( url ) );

		File tempOutputFile = new File( PATH_EXTERNAL_CACHE_NOMEDIA, "tmp-" + safeDstFileName );

		Log.d(this.TAG, "tempOutputFile created " + tempOutputFile.getName() );

		final File tempDir = tempOutputFile.getParentFile();
		if ( tempDir != null && !tempDir.exists() )
			//noinspection ResultOfMethodCallIgnored
			tempDir.mkdirs();

		int bufferSize = 4 * 1024;
		byte[] data = new byte[bufferSize];

		FileOutputStream fos = null;
		InputStream in = null;
		int totalSize = 0;

		HttpURLConnection conn = null;

		try {
			fos = new FileOutputStream( tempOutputFile );
			// On API 28 and later, HttpsURLConnection.setDefaultSSLSocketFactory installs a
			// process-wide default, so every HTTPS connection opened afterwards uses the trust
			// managers from StackMaker, not only this one.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				SSLContext context = SSLContext.getInstance("TLS");
				javax.net.ssl.TrustManagerFactory tm = StackMaker.getTrustManagerFactory(ApplicationMidatia.getInstance());
				context.init(null,tm.getTrustManagers(), null);
				HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
			}
			URL u = new URL( url );
			conn = ( HttpURLConnection ) u.openConnection();
			conn.setRequestMethod("GET");
			// Thirty seconds is the limit for establishing the connection only.
			conn.setConnectTimeout(30000);
			in = new BufferedInputStream(conn.getInputStream());

			int sum = 0;
			while( ( sum = in.read(data) ) != -1 ) {
				fos.write( data, 0, sum );
				totalSize += sum;
			}
		} catch (final NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (final KeyManagementException e) {
			e.printStackTrace();
		} catch (final CertificateException e) {
			e.printStackTrace();
		} catch (final KeyStoreException e) {
			e.printStackTrace();
		} catch ( IOException e ) {
			Log.e(TAG, "fetch", e);
			tempOutputFile.delete();
			Log.d(this.TAG, "tempOutputFile deleted " + tempOutputFile.getName() );
			throw e;
		} finally {

			try {
				fos.close();
			} catch ( Exception ignore ) {}
			try {
				in.close();
			} catch ( Exception ignore ) {}
			if ( conn != null )
				try {
					conn.disconnect();
				} catch ( Exception ignore ) {}
		}

		Log.d(this.TAG, "tempOutputFile writed " + tempOutputFile.getName() + ", " + totalSize );

		return tempOutputFile;

	}

	private void trustAllCertificates() {
		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
			trustManagerFactory.init( (KeyStore) null );
			SSLContext sslContext = SSLContext.getInstance( "SSL" );
			sslContext.init( null, trustManagerFactory.getTrustManagers(), new SecureRandom() );
			HttpsURLConnection.setDefaultSSLSocketFactory( sslContext.getSocketFactory() );
		} catch ( Exception e ) {}
	}

	/**
	 * A null url yields an empty name, so the returned path is only the folder.
	 */
	private String getFileName(String url, String ext){
		if(url == null)
			return "";
		String hash = Utils.getMD5Hash(url);
		return  hash + ext;
	}

	/**
	 * Checks the given path when one is supplied, otherwise the default cache file for the key and
	 * extension.
	 */
	private boolean isFilePresent(String path, String url, String ext) {
		File file;
		if(path == null) {
			file = new File(PATH_EXTERNAL_CACHE_NOMEDIA + getFileName(url, ext));
		}else{
			file = new File(path);
			if( file.exists() ) {
				Log.w(TAG, "file " + path + " exists ");
			}else{
				Log.w(TAG, "file " + path + " not exists");
			}
		}
		return file.exists();
	}

	/**
	 * Deletes the .png cache file for the tag only while no download for it is pending; a file
	 * saved under another extension is not touched.
	 */
	public void deleteUnusedBitmap(final String tag){
		if( !TextUtils.isEmpty( tag ) ){
			synchronized ( this.downloadsMap ){
				if( !this.downloadsMap.containsKey( tag ) ) {
					File file = new File(PATH_EXTERNAL_CACHE_NOMEDIA + getFileName(tag, EXT));
					if (file.exists())
						file.delete();
				}
			}
		}
	}

	//region --------- classes ---------

	public enum BitmapLoaderScaleType { NONE, INSCRIBED, CIRCUMSCRIBED }


	/**
	 * DownloaderTask
	 */
	public class DownloaderTask extends AsyncTask<List<TaskWrapper>, Void, Bitmap> {
		/**
		 * mustResize crops and shrinks to 200 pixels and forces .png; mRotate passes the result
		 * through Utils.orientateHorizontal; rewrite discards an existing file; cache decides
		 * whether the bitmap is stored and returned.
		 */
		private boolean mustResize;
		private boolean mRotate;
		private String hashTag;
		/**
		 * Written in doInBackground on a worker thread and read in onPostExecute on the main
		 * thread.
		 */
		private volatile List<TaskWrapper> imageViews = null;
		private String destination;
		private boolean rewrite;
		private boolean cache;

		public DownloaderTask(final String hashTag, final String destination, final boolean mustResize, final boolean mRotate, final boolean putIntoCache, final boolean rewrite) {
			super();
			this.mustResize = mustResize;
			this.hashTag = hashTag;
			this.destination = destination;
			this.mRotate = mRotate;
			this.rewrite = rewrite;
			this.cache = putIntoCache;
		}

		@Override
		protected Bitmap doInBackground(final List<TaskWrapper>... views) {
			// views[0] is the waiter list that startTask passed to executeOnExecutor.
			this.imageViews = views[0];
			Bitmap bitmap1 = null;
			final String hashTag = this.hashTag;
			boolean fromCache = false;
			// set when the bitmap is new or changed and has to be written to the file
			boolean needSave = false;

			//make ext
			final String ext0 = getExtForLink( hashTag, mustResize );
			Log.i(TAG, hashTag + " ext: " + ext0 );

			final boolean present = isFilePresent(destination, hashTag, ext0);

			// An existing file either gets deleted (rewrite) or decoded. fromCache is set even
			// when decoding returns null, and in that case no network fetch follows.
			if ( present ) {

				Bitmap bitmap = null;
				final String filename = getSavePath(destination, hashTag, ext0);

				if( rewrite ) {
					//remove if not null, next check always will fail
					new File( filename ).delete();
				}else {

					try {
						Log.d(TAG, "urlStr: " + hashTag + " filename: " + filename);

						try {
							bitmap = BitmapFactory.decodeFile(filename);
						} catch (OutOfMemoryError e) {
							System.gc();
							squeeze();
							try {
								bitmap = BitmapFactory.decodeFile(filename);
							} catch (OutOfMemoryError ee) {
								Log.e(TAG, "Cannot load image even after squeeze!!!");
							}
						}
						fromCache = true;
						bitmap1 = bitmap;
					} catch (final Exception e) {
						(new File(filename)).delete();
					}
				}
			}

			// Reached when no file existed or rewrite deleted it. Keys starting with "http" are
			// fetched; other keys are treated as local paths and loaded at full size, then cropped
			// and shrunk like network images when mustResize is set.
			if ( bitmap1 == null && !fromCache )
				try {

					if( hashTag.startsWith( "http" ) ) {

						final URL url = new URL( hashTag );
						bitmap1 = readBitmapFromNetwork( url, mustResize );

						if(bitmap1 == null) {
							Log.e( TAG, "Error downloading image!");
						}else {
							needSave = true;
						}
					}else {
						bitmap1 = loadImage( ApplicationMidatia.getInstance(), hashTag, BitmapLoaderScaleType.NONE, 0,0 );

						if ( mustResize && ( bitmap1.getWidth() > MAX_SIDE_SIZE_FOR_RESIZE || bitmap1.getHeight() > MAX_SIDE_SIZE_FOR_RESIZE ) ) {

							final int h;
							final int w;
							if( bitmap1.getHeight() > bitmap1.getWidth() ) {
								h = bitmap1.getWidth();
								w = bitmap1.getWidth();
							}else {
								h = bitmap1.getHeight();
								w = bitmap1.getHeight();
							}

							bitmap1 = scaleCenterCrop( bitmap1, h, w );
							bitmap1 = resizeBitmapByMaxSide( bitmap1, MAX_SIDE_SIZE_FOR_RESIZE );
						}

						needSave = true;
					}
				} catch( Exception e ) {
					Log.i(TAG, "Error load Bitmap from network:  " + e + "    " + hashTag );
				}


			// Only a new bitmap from the rotation helper replaces the current one; the old one is
			// recycled and the file is rewritten.
			if ( bitmap1 != null && mRotate ) {
				final Bitmap orBitmap = Utils.orientateHorizontal( bitmap1 );
				if( orBitmap != bitmap1 ) {
					bitmap1.recycle();
					bitmap1 = orBitmap;
					needSave = true;
				}
			}

			// Saved to the destination when one is given, otherwise to the cache path for this key
			// and extension.
			File file = new File( destination == null ? PATH_EXTERNAL_CACHE_NOMEDIA + getFileName( hashTag, ext0 ) : destination);

			if ( bitmap1 != null && needSave ) {
				FileOutputStream out = null;
				try {
					out = new FileOutputStream( file );
					// Always PNG here; the quality value has no effect for PNG.
					bitmap1.compress( Bitmap.CompressFormat.PNG, 92, out );
					out.flush();
					out.close();
				} catch ( FileNotFoundException e ) {
					if( out!=null ){
						try{
							out.close();
						} catch( IOException e1 ){
							e1.printStackTrace();
						}
					}
				} catch ( IOException e ) {
					//log trace
					e.printStackTrace();
					if( out!=null ){
						try{
							out.close();
						} catch( IOException e1 ){
							e1.printStackTrace();
						}
					}
				}
				Log.v( TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@compress file: " + file.getAbsolutePath() + "  " + hashTag );
			}

			// With cache off the bitmap is freed and null is returned, so onPostExecute takes its
			// failure branch and ImageLoadedOrNotListener waiters are told it was not loaded.
			if( bitmap1 != null && !bitmap1.isRecycled() ){
				if( !cache  )
				{
					freeBitmap( bitmap1 );
					return null;
				}
				put( hashTag, bitmap1 );
			}

			return bitmap1;
		}

		/**
		 * Runs on the main thread: a live bitmap is assigned to every waiting view and reported to
		 * each listener, then the key leaves downloadsMap. A null result evicts the key from
		 * memory and calls onImageNotLoaded on listeners that implement it.
		 */
		@Override
		protected void onPostExecute(Bitmap value) {
			Log.d(TAG, "onPostExecute " + hashTag );
			if( value != null && !value.isRecycled() ) {
				if ( this.hashTag != null ) {
					synchronized ( downloadsMap ) {
						for(final TaskWrapper imageView : imageViews) {
							assignBitmapToImageView(imageView.view, value);
							if (imageView.listener != null)
								imageView.listener.onImageLoad(imageView.view, value);
						}
						downloadsMap.remove( this.hashTag );
					}
				}
			}else if( value != null && value.isRecycled() && cache ){
				Log.e( TAG, "22222Bitmap recycled!!!!  " + hashTag );
				value = null;
			}
			//null is error difficult identified
			if ( value == null ) {
				synchronized ( downloadsMap ) {
					removeImage(hashTag);
					for(final TaskWrapper imageViewWrapper : imageViews) {
						if (imageViewWrapper.listener != null && imageViewWrapper.listener instanceof ImageLoadedOrNotListener) {
							((ImageLoadedOrNotListener) imageViewWrapper.listener).onImageNotLoaded();
						}
					}
					downloadsMap.remove( this.hashTag );
				}
			}
			// Removes every occurrence of this task before starting one queued downloader, so each
			// finished task frees exactly one slot.
			synchronized ( downloaders ) {
				//noinspection StatementWithEmptyBody
				while ( downloaders.remove( this ) )
					;
			}
			startPendingTask();
		}

	}

	/**
	 * ImageGettingTask
	 */
	public class ImageGettingTask extends AsyncTask<List<TaskWrapper>, Void, Bitmap> {
		/**
		 * filepath is the file to decode; tag is the key used for readsMap and the memory cache;
		 * tasks is the shared waiter list.
		 */
		final String filepath;
		final String tag;
		final List<TaskWrapper> tasks;

		ImageGettingTask( final String filepath,final String tag, final List<TaskWrapper> tasks ){
			super();
			this.filepath = filepath;
			this.tasks = tasks;
			this.tag = tag;
		}

		/**
		 * A decode error other than OutOfMemoryError deletes the file so the next request
		 * downloads it again; a successful decode is put into the memory cache on this worker
		 * thread.
		 */
		@Override
		protected Bitmap doInBackground(final List<TaskWrapper>... lists) {
			Bitmap value = null;
			try {
				try{
					value = BitmapFactory.decodeFile( this.filepath );
				} catch ( final OutOfMemoryError e ) {
					System.gc();
					BitmapCache.this.squeeze();
					try{
						value = BitmapFactory.decodeFile( this.filepath );
					}catch (final OutOfMemoryError e1){
						Log.e(TAG, "Cannot load image even after squeeze!!!");
					}

				}
			} catch ( Exception e ) {
				new File( this.filepath ).delete();
			}

			if ( value != null && !value.isRecycled() )
				put( tag, value );

			return value;
		}

		/**
		 * On success every waiter is served and the key leaves readsMap. On a null result the
		 * waiters are moved to downloadsMap and a downloader is started with this file path as
		 * destination and rewrite on, so a corrupt or missing file is replaced.
		 */
		@Override
		protected void onPostExecute(final Bitmap value) {
			Log.d(TAG, "onPostExecute " + this.filepath );
			if( value != null && !value.isRecycled() ) {
				synchronized ( readsMap ) {
					for(final TaskWrapper task : this.tasks) {
						if (task.view != null)
							assignBitmapToImageView(task.view, value);
						if (task.listener != null)
							task.listener.onImageLoad(task.view, value);
					}
					readsMap.remove( tag );
				}
			} else if( value == null ){
				synchronized (readsMap){
					removeImage(tag);
					for(final TaskWrapper imageViewWrapper : tasks) {
						if (imageViewWrapper.listener != null && imageViewWrapper.listener instanceof ImageLoadedOrNotListener) {
							((ImageLoadedOrNotListener) imageViewWrapper.listener).onImageNotLoaded();
						}
					}
					readsMap.remove( tag );
					downloadsMap.put( tag, tasks );
					createDownloader(tag, this.filepath, false, false, tasks, true, true);
				}
			}
			// Frees this reader's slot, then starts one queued reader.
			synchronized ( readers ) {
				//noinspection StatementWithEmptyBody
				while ( readers.remove( this ) )
					;
			}
			startPendingRead();
		}
	}

	/**
	 * Pairs a waiting view with its optional listener; the view may be null, which
	 * ImageGettingTask checks before assigning.
	 */
	private static class TaskWrapper {
		ImageView view;
		ImageLoadedListener listener;
	}

	/**
	 * Listeners of this type are also told when loading fails, through onImageNotLoaded, which
	 * plain ImageLoadedListener callers never receive.
	 */
	public interface ImageLoadedOrNotListener extends ImageLoadedListener {
		public void onImageNotLoaded();
	}

	/**
	 * Called on the main thread from onPostExecute, or directly from loadImage on a memory hit,
	 * after the bitmap has been assigned when assignment was requested.
	 */
	public interface ImageLoadedListener {
		public void onImageLoad(ImageView imageView, Bitmap loadedImage);
	}

}
