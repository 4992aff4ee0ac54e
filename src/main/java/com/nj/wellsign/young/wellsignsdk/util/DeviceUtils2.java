/*
 * Static Android helpers: screen size and dp/sp conversion, file copy and write, package name and
 * label lookup, /proc/cpuinfo parsing, camera and OS-brand probes, random ids, float-list extremes
 * and a text width measure. Several catch failures, print the stack trace and return null, false
 * or a fixed value; the later methods mostly forward to earlier ones.
 */
package com.nj.wellsign.young.wellsignsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils2 {

	public static boolean isLargeScreen(Context context) {
		// The mask keeps only the size bits, and >= LARGE counts both large and extra-large
		// screens as large.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
				Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	/*
	 * 复制文件
	 * 只能用于小文件的复制
	 * 
	 * fileSrc:源文件
	 * fileDes:目标文件
	 * 
	 * */	
	@SuppressWarnings("resource")
	public static final boolean copyFile(String fileSrc, String fileDes)
	{
		boolean isCopyOk = false;
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try 
		{
			File f1 = new File(fileSrc);
			File f2 = new File(fileDes);
			// An existing destination is deleted even when the source is missing, and a missing
			// source still returns true with no destination written.
			if (f2.exists())
				f2.delete();
			if (f1.exists())
			{				
				fis = new FileInputStream(fileSrc);
				fos = new FileOutputStream(fileDes);
				byte[] buf = new byte[1444];
				while (true)
				{				
					int iReaded = fis.read(buf);
					if (iReaded == -1)
						break;
					fos.write(buf, 0, iReaded);
				}
				fis.close();
				fos.close();
				isCopyOk = true;
			}
			else
			{
				isCopyOk = true;
			}			
		} 		
		catch (Exception e)
		{
			e.printStackTrace();
			// A failure mid-copy returns false and may leave a partial destination file.
			isCopyOk = false;			
		}
		finally
		{
			try { if (fis != null) fis.close(); } catch (IOException e) { e.printStackTrace(); }
			try { if (fos != null) fos.close(); } catch (IOException e) { e.printStackTrace(); }
		}
		return isCopyOk;
	}

	//获取包名称
	public static synchronized String getPackageName(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return packageInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//获取app名称
	public static String getAppLabel(Context context)
	{
		try {
			// Only NameNotFoundException is caught and gives null.
			int id = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
			String Lab = context.getResources().getString(id);
			return  Lab;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return  null;
	}

	//获取状态栏高度
	public static int getStatusBarHeight(Context context)
	{
		try
		{
			// Reads the status_bar_height id from the internal R$dimen class by reflection and
			// resolves it to pixels; any failure falls back to 75.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			return context.getResources().getDimensionPixelSize(x);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 75;
	}

	//读取cpu信息
	public static String readCpuInfo(String entry) throws IOException
	{
		BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
		// The entry text goes into the regex unescaped and the whole line must match, so the line
		// "Processor : aarch64 r1" with entry Processor yields "aarch64 r1"; the first match wins,
		// no match gives null, and IOException reaches the caller.
		Pattern entryPattern = Pattern.compile(entry + "\\s*:\\s*(.*)");
		try
		{
			String line;
			Matcher m;
			while ((line = reader.readLine()) != null)
			{
				m = entryPattern.matcher(line);
				if(m.matches())
				{
					return m.group(1);
				}
			}
		}
		finally
		{
			reader.close();
		}
		return null;
	}

	//生成随机数
	public static String generateId() {
		Random random = new Random();
		String randCode = "";
		final int STRING_LEN = 8;
		for (int i = 0; i < STRING_LEN; i++) {
			// Eight decimal digits, each 0-9, come before the formatted current time, so an id
			// starts with something like 04718293.
			randCode = randCode + random.nextInt(10);
		}
		long nowTime = System.currentTimeMillis();
		Date dt = new Date(nowTime);
		return randCode + DateUtils.compactTimeFormat.format(dt);
	}

	//获取最大数值
	public static float maxValue(List<Float> aList) {
		// Starting from element 0 means an empty list throws IndexOutOfBoundsException rather than
		// returning a value.
		float num = aList.get(0);
		for (float aa : aList) {
			if (num < aa) {
				num = aa;
			}
		}
		return num;
	}

	// 转换像素到毫米dp
	public static int dpToPx(Context ctx, float dp) {
		// Adding 0.5 before the int cast rounds non-negative results: 10 dp at density 2.75 is
		// 27.5 + 0.5 = 28.
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	// 转换像素到毫米sp
	public static int spToPx(Context ctx, float sp) {
		// Same rounding as dpToPx, but scaledDensity also carries the user's font scale.
		return (int) (sp * ctx.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	//得到最小的值
	public static float minValue(List<Float> aList) {
		float num = aList.get(0);
		for (float aa : aList) {
			if (num > aa) {
				num = aa;
			}
		}
		return num;
	}

	//写文件到流中
	public static void writeBytesToFile(byte[] imageData, String filepath,
			String strAppend) {
		if (imageData == null) {
			return;
		}
		FileOutputStream fos = null;
		try {
			// A non-empty suffix becomes an extension: "dir/a" with "png" writes "dir/a.png".
			if (!TextUtils.isEmpty(strAppend)) {
				filepath += "." + strAppend;
			}
			File file = new File(filepath);
			// An existing file is replaced; IOExceptions are only printed, so the caller cannot
			// tell whether the write happened.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			fos = new FileOutputStream(file);
			fos.write(imageData);
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 检测摄像头是否可用
	public static boolean hasCamera() {
		Camera camera = null;
		boolean usable = true;
		try {
			camera = Camera.open();
			// Camera.open() gives null when there is no back-facing camera; from API 9 each camera
			// index is then tried until one opens.
			if (camera == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				int numberOfCameras = Camera.getNumberOfCameras();
				boolean camFound = false;
				for (int i = 0; i < numberOfCameras; i++) {
					camera = null;
					try {
						camera = Camera.open(i);
						camFound = true;
					} catch (RuntimeException re) {
						camFound = false;
					}
					if (camFound)
						break;
				}
			}
			List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
			if (previewSizes == null) {
				usable = false;
			}
			// Any exception, including when no camera could be opened or preview fails, returns
			// false, and finally still releases an opened camera.
			camera.startPreview();
		} catch (Exception e) {
			return false;
		} finally {
			if (camera != null) {
				camera.release();
			}
		}
		return usable;
	}

	// 返回 true为 arm64位，否则返回为32位anm
	public static boolean isArm64()
	{
		boolean res = false;
		String abis = null ;
		try
		{
			abis = readCpuInfo("Processor");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
				
		if (abis != null)
		{
			// The match is case-sensitive; a failed read or absent Processor entry returns false.
			if (abis.contains("aarch64"))
			{
				res = true;
			}
		}
		return res;
	}

	/**
	 * 获取字符串的显示宽度,汉字1,其他字符0.5,结果向上取整
	 */
	public static double getDisplayWidth(String str) {
		double value = 0;
		for (int i = 0; i < str.length(); ) {
			String temp = str.substring(i, i + 1);
			// Each UTF-16 char counts 1 inside U+4E00 to U+9FA5, otherwise 0.5: "ab中" gives 2.0,
			// "abc" gives 1.5 rounded up to 2, and an empty string gives 0.
			if (temp.matches("[\u4E00-\u9FA5]")) {
				value += 1;
			} else {
				value += 0.5;
			}
			i = i + 1;
		}
		return Math.ceil(value);
	}

	// dp 转像素：dpToPx 的另外两个名字
	public static int dip2px(Context ctx, float dp) {
		return dpToPx(ctx, dp);
	}

	public static int dp2px(Context ctx, float dp) {
		return dpToPx(ctx, dp);
	}

	// 平板：大屏幕
	public static boolean isPad(Context context) {
		return isLargeScreen(context);
	}

	/**
	 * Throws on an empty list, as maxValue does.
	 */
	public static float max(List<Float> aList) {
		return maxValue(aList);
	}

	public static float min(List<Float> aList) {
		return minValue(aList);
	}

	// 元数据的键：随机编号
	public static String newMetadataKey() {
		return generateId();
	}

	// 文字显示宽度（汉字1，其他0.5）：getDisplayWidth 的另外三个名字
	public static double textWidthRatio(String text) {
		return getDisplayWidth(text);
	}

	public static double getTextLength(String text) {
		return getDisplayWidth(text);
	}

	public static double getTextWeight(String text) {
		return getDisplayWidth(text);
	}

	/**
	 * Null when getAppLabel fails.
	 */
	public static String getAppName(Context context) {
		return getAppLabel(context);
	}

	// 裁剪算法只支持 arm64
	public static boolean isCropUnsupported() {
		// A cpuinfo read failure also reports cropping as unsupported.
		return !isArm64();
	}

	// 摄像头可用：hasCamera 的另外两个名字
	public static boolean hasCameraPermission() {
		// Opens, previews and releases a camera through hasCamera; no permission is queried.
		return hasCamera();
	}

	public static boolean hasPermission() {
		return hasCamera();
	}

	// 鸿蒙系统：系统属性里有 harmony
	public static boolean isHarmonyOs(Context context) {
		try {
			// Invokes the static getOsBrand of a vendor build class by reflection and compares the
			// result to a fixed brand string ignoring case; any Throwable, such as the class being
			// absent, gives false.
			Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
			Object osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx);
			return osBrand != null && "harmony".equalsIgnoreCase(osBrand.toString());
		} catch (Throwable e) {
			return false;
		}
	}

	// 应用的存储相对路径：包名
	public static String getRelativePath(Context context) {
		// Returns the package name, or null when getPackageName fails.
		return getPackageName(context);
	}
}
