/*
 * Static helpers for reading streams into bytes or text, pulling single entries out of zip or jar
 * archives, extracting whole archives into a directory, deleting directory trees, copying files,
 * hashing strings and reading the CPU name from /proc/cpuinfo. Each method stands alone apart from
 * three pairings: unZip checks every target path with isInsideDir, getCpuInfo tests what it read
 * with validateCPU, and copy(File, File) writes through copy(InputStream, File). No state is
 * shared between calls, and most methods report failure through their return value rather than by
 * throwing.
 */
package com.sydator.common.utils;

import android.content.Context;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Utils {

	/**
	 * Returns null for a null stream, and also when an IOException occurs before any byte is read;
	 * an IOException after some bytes returns what was read so far. The loop ends on a read of 0
	 * or -1. The stream is left open.
	 */
	public static byte[] inputStreamToBytes(InputStream is) {
		byte[] result = null;
		if (is != null) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			int bufSize = 512;
			byte[] buf = new byte[bufSize];
			int nLen;
			long total = 0;
			try {
				while ((nLen = is.read(buf, 0, bufSize)) > 0) {
					os.write(buf, 0, nLen);
					total += nLen;
				}
			} catch (IOException e) {
				if (total == 0) {
					return result;
				}
			}

			result = os.toByteArray();
		}
		return result;
	}

	/**
	 * 字符串转整数
	 * 
	 * @param str
	 * @param defValue
	 * @return
	 */
	public static int parseInt(String str, int defValue) {
		// Any RuntimeException, including the NumberFormatException thrown for null or "12a",
		// leaves defValue unchanged, so parseInt("12a", 7) returns 7.
		try {
			defValue = Integer.parseInt(str);
		} catch (RuntimeException e) {
		}
		return defValue;
	}

	/**
	 * 计算MD5
	 * 
	 * @param content
	 * @return
	 */
	public static long getMD5(String content) {
		// Stays -1 when hashing fails, for example when content is null.
		long id = -1;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			// getBytes() uses the platform default charset, so the same text can hash differently
			// on platforms with different defaults.
			digest.update(content.getBytes());

			byte[] bytesRet = digest.digest();
			// Packs the first 8 of the 16 digest bytes little-endian: digest bytes 01 02 03 04 05
			// 06 07 08 give 0x0807060504030201.
			id = (bytesRet[0] & 0xFFL) | (bytesRet[1] & 0xFFL) << 8
					| (bytesRet[2] & 0xFFL) << 16 | (bytesRet[3] & 0xFFL) << 24
					| (bytesRet[4] & 0xFFL) << 32 | (bytesRet[5] & 0xFFL) << 40
					| (bytesRet[6] & 0xFFL) << 48 | (bytesRet[7] & 0xFFL) << 56;

		} catch (Exception ignored) {
		}

		return id;
	}

	/**
	 * 从zip包中提取文件
	 * 
	 * @param zipPath
	 * @param filePath
	 * @return
	 */
	public static byte[] getBytesFromZip(String zipPath, String filePath) {

		// A missing entry or an IOException yields an empty array, never null.
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		JarFile jar = null;
		try {
			jar = new JarFile(zipPath);
			JarEntry entry = jar.getJarEntry(filePath);

			if (entry != null) {
				byte[] content = new byte[4096];
				int read;
				InputStream is = jar.getInputStream(entry);
				while ((read = is.read(content, 0, content.length)) != -1) {
					bs.write(content, 0, read);
				}
				if (is != null) {
					is.close();
				}

			}

		} catch (IOException e) {
		} finally {
			if (jar != null) {
				try {
					jar.close();
				} catch (IOException e) {
				}
			}
		}
		return bs.toByteArray();
	}

	/**
	 * Copies the first entry whose name equals fileName exactly, then stops scanning; with no
	 * match the result is empty. The caller's stream is not closed here.
	 */
	public static byte[] getBytesFromZip(InputStream is, String fileName) {
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];

		try {
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze;
			while ((ze = zis.getNextEntry()) != null) {

				if (ze.getName().equals(fileName)) {
					int count;
					while ((count = zis.read(buffer)) > 0) {
						bs.write(buffer, 0, count);
					}
					break;
				}
			}
			zis.closeEntry();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bs.toByteArray();
	}

	/**
	 * 解压文件
	 * 
	 * @param srcPath
	 * @param dstPath
	 */
	public static void unZip(String srcPath, String dstPath) throws IOException {
		unZip(srcPath, dstPath, null);
	}

	public static void unZip(String srcPath, String dstPath, FileFilter filter) throws IOException {

		int len;
		// The trailing slash lets entry names be appended directly, so "out" plus "a/b.txt"
		// becomes "out/a/b.txt".
		if (!dstPath.endsWith("/")) {
			dstPath = dstPath + "/";
		}
		byte[] buffer = new byte[4096];
		InputStream zis = null;
		try {
			zis = new ZipInputStream(new BufferedInputStream(
					new FileInputStream(srcPath)));
			ZipEntry ze;
			File dstDir = new File(dstPath);
			while ((ze = ((ZipInputStream) zis).getNextEntry()) != null) {
				File file = new File(dstPath + ze.getName());

				// Entries that resolve outside dstDir, such as "../x.txt", are skipped and not
				// written.
				if (!isInsideDir(dstDir, file)) {
					((ZipInputStream) zis).closeEntry();
					continue;
				}

				if (ze.isDirectory()) {
					file.mkdirs();
				} else {

					File parent = file.getParentFile();
					// The filter applies only to file entries and sees the destination File;
					// directory entries are always created.
					if (filter == null || filter.accept(file)) {
						if (!parent.exists()) {
							parent.mkdirs();
						}

						FileOutputStream fileOutputStream = new FileOutputStream(
								file);

						try {
							while ((len = zis.read(buffer)) > 0) {
								fileOutputStream.write(buffer, 0, len);
							}
						} finally {
							fileOutputStream.close();
						}
					}
				}

				((ZipInputStream) zis).closeEntry();
			}

		} catch (IOException e) {
			e.printStackTrace();
			// The caller reports the failed unzip rather than going on with partial files.
			throw e;
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Compares canonical paths, so ".." and symbolic links are resolved first. Appending the
	 * separator stops base "/data/out" from matching "/data/out2/f".
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String target = file.getCanonicalPath();
		if (target.equals(base)) {
			return true;
		}
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return target.startsWith(base);
	}

	/**
	 * 删除文件或目录
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean deleteFile(String filePath) {
		// Deletes depth-first: plain files in a directory go first, subdirectories recurse, and
		// the emptied directory is deleted last. Individual delete results are ignored, so the
		// method returns true in every case.
		File file = new File(filePath);
		if (!file.isDirectory()) {
			file.delete();
		} else if (file.isDirectory()) {
			String[] filelist = file.list();
			for (int i = 0; i < filelist.length; i++) {
				File delfile = new File(filePath + File.separator
						+ (filelist[i]));
				if (!delfile.isDirectory()) {
					delfile.delete();
				} else if (delfile.isDirectory()) {
					deleteFile(filePath + File.separator + (filelist[i]));
				}
			}
			file.delete();
		}
		return true;
	}

	/**
	 * 验证cpu
	 * 
	 * @param cpuInfo
	 * @return
	 */
	public static boolean validateCPU(String cpuInfo) {
		boolean isVaild = false;
		if (cpuInfo != null) {
			// Locale.US keeps lower-casing independent of the device locale.
			String cpu = cpuInfo.toLowerCase(Locale.US);
			if (cpu.contains("arm") || cpu.contains("intel")
					|| cpu.contains("x86")|| cpu.contains("mips")) {
				isVaild = true;
			}
		}
		return isVaild;
	}

	/**
	 * 获取CPU信息
	 * 
	 * @return
	 */
	public static String getCpuInfo() {
		String cpuInfoPath = "/proc/cpuinfo";
		String cpuName = "";
		String[] cpuInfo;
		FileReader fr = null;
		BufferedReader reader = null;
		try {
			fr = new FileReader(cpuInfoPath);
			reader = new BufferedReader(fr, 8192);
			// A /proc/cpuinfo line such as "Processor : ARMv7 rev 2" splits into tokens; skipping
			// indexes 0 and 1 drops the label and the colon, giving "ARMv7 rev 2 " with a trailing
			// space.
			cpuName = reader.readLine();
			cpuInfo = cpuName.split("\\s+");
			cpuName = "";
			for (int i = 2; i < cpuInfo.length; i++) {
				cpuName = cpuName + cpuInfo[i] + " ";
			}

			if (!validateCPU(cpuName)) {
				// Looks at up to 10 more lines for "model name". Its value is appended to cpuName,
				// not put in its place.
				for (int i = 0; i < 10; i++) {
					String line = reader.readLine();
					if (line != null && line.startsWith("model name")) {
						cpuInfo = line.split("\\s+");
						for (int j = 2; j < cpuInfo.length; j++) {
							cpuName = cpuName + cpuInfo[j] + " ";
						}
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (Exception ignored) {
				}
		}
		return cpuName;
	}

	public static long getFreeSpace(Context context) {

		// Below API 9 this returns Integer.MAX_VALUE rather than a measured value.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? context
				.getFilesDir().getFreeSpace() : Integer.MAX_VALUE;
	}

	/**
	 * Closes the caller's input stream as well as the output, and overwrites dst.
	 */
	public static void copy(InputStream input, File dst) throws IOException {

		InputStream in = null;
		OutputStream out = null;
		try {
			in = input;
			out = new BufferedOutputStream(new FileOutputStream(dst));

			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		}

	}

	/**
	 * Returns false if src does not exist, if dst cannot be created, or if the copy throws.
	 */
	public static boolean copy(File src, File dst) {
		boolean bOk = false;
		if (src.exists()) {
			if (!dst.exists()) {
				try {
					dst.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return bOk;
				}
			}
			FileInputStream srcInputStream;
			try {
				srcInputStream = new FileInputStream(src);
				copy(srcInputStream, dst);
				bOk = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return bOk;
	}


	/**
	 * 将输入流转成字符串
	 *
	 * @param is
	 * @return
	 */
	public static String getStringFromStream(InputStream is) {
		// The stream is always closed; after a read error the text decoded from the bytes read so
		// far is returned.
		byte[] buffer = new byte[1024];
		String text = "";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			int len;
			while ((len = is.read(buffer)) != -1) {
				// All chunks are gathered and decoded together with the platform default charset.
				bytes.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		text = bytes.toString();
		return text;
	}
}
