/*
 * Handles naming, loading and uploading for DIY wallpapers. Names follow a template such as
 * doraemonDIY, and numbered copies follow it (doraemonDIY1, doraemonDIY2); the string methods
 * strip, read or increase that numeric suffix.
 * getDiyProductNameByCurrAllNameWhenDownloadOrReadTcard uses checkIfCurrUnlockDiyMading and
 * getOrderBySmall to find the highest number in use. The bitmap loaders fall back to the raw
 * luckyview resource when a file is missing. getQueryStateFromServer posts a signed form about a
 * local picture and returns the reply text.
 */
package com.evvalio.unlock.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.R;
import com.evvalio.utils.HashUtils;
import com.evvalio.utils.PhoneUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 先是判断文件是否存在，如果不存在，那么就显示默认的png图
 */
public class DiyUtils {

	private final static String TAG = "DiyUtils";
	private static DiyUtils mDiyUtils = null;
	private Context mContext = null;
	private PhoneUtils phoneUtils = null;

	public DiyUtils(Context mContext) {
		this.mContext = mContext;
		this.phoneUtils = new PhoneUtils(mContext);
	}

	/**
	 * The instance is created on the first call only, so the Context given then stays referenced
	 * by the static field and later Contexts are ignored.
	 */
	public static DiyUtils getInstance(Context mContext) {
		if (mDiyUtils == null) {
			mDiyUtils = new DiyUtils(mContext);
		}
		return mDiyUtils;
	}

	/**
	 * 将当前壁纸名称转换为壁纸模板名称,如doraemonDIY2转换为doraemonDIY
	 */
	public String ConverCurrNameToDiyTemplateName(String currName) {
		// Null or empty input returns null. For doraemonDIY2 the text after DIY, 2, parses, and
		// cutting it off keeps doraemonDIY. Text after DIY that is not a number throws inside
		// the try, and the name comes back unchanged.
		if (currName != null && !currName.equals("")) {
			if (currName.contains("DIY")) {
				try {
					int diyEnd = currName.indexOf("DIY") + "DIY".length();
					int lastNum = Integer.parseInt(currName.substring(diyEnd));
					currName = currName.substring(0, diyEnd);
				} catch (NumberFormatException e) {

				}
			}
		} else {
			currName = null;
		}
		return currName;
	}

	/**
	 * 将现在的壁纸模板名称转换成DIY壁纸的名称
	 */
	public String ConverName(String currName) {
		String tempName = "";
		// For doraemonDIY2, lastStr is 2, cutting it off leaves doraemonDIY and the result is
		// doraemonDIY3. A name without DIY gives an empty string. A non-numeric suffix throws
		// NumberFormatException, which is not caught here.
		if (currName.contains("DIY")) {
			String lastStr = currName.substring(
					currName.indexOf("DIY") + "DIY".length(),
					currName.length());
			String temp2 = currName.substring(0, currName.length() - lastStr.length());
			
			if (lastStr != null && lastStr.equals("")) {
				tempName = new StringBuffer(temp2).append(1).toString();
			} else {
				int i = Integer.parseInt(lastStr);
				tempName = new StringBuffer(temp2).append(i + 1).toString();
			}
			
			if (AppConfig.DEBUG)
				Log.e(TAG, "tempName is : " + tempName);
		}
		return tempName;
	}

	/**
	 * 从bundle中取值
	 */
	public String GetValueFromBundleByKey(Bundle mBundle, String key) {
		return mBundle.getString(key);
	}

	/**
	 * 判断当前UnlockDiy壁纸的是否制作过（DIY后面是否跟着数字）
	 */
	public boolean checkIfCurrUnlockDiyMading(String tempName) {
		// Only the text after the first DIY is tested: doraemonDIY3 is true, while doraemonDIY,
		// doraemonDIYx and names without DIY are false.
		if (tempName.contains("DIY")) {
			String lastStr = tempName.substring(
					tempName.indexOf("DIY") + "DIY".length(),
					tempName.length());
			if (!lastStr.equals("")) {
				try {
					Integer.parseInt(lastStr);
					return true;
				} catch (NumberFormatException e) {

				}
			}
		}

		return false;
	}

	/**
	 * 如果产品已经做过了 那么取出最后的名称，如 funlocker.getCurrName()为doraemonDIY时得到doraemonDIY加上最大的编号；
	 * 名称不以DIY结尾时返回空字符串
	 */
	public String getDiyProductNameByCurrAllNameWhenDownloadOrReadTcard(
			String currName, List allNames) {
		if (AppConfig.VERBOSE)
			Log.e(TAG, "funlocker.getCurrName() is : " + currName);
		List<String> list = new ArrayList<String>();
		if (currName.endsWith("DIY")) {
			new StringBuffer(currName).append("1").toString();
			// Each element of the raw list is cast to String, so any other element type throws
			// ClassCastException. A name is kept if it starts with currName, has a numeric suffix
			// and does not begin with ↓.
			for (String name : (List<String>) allNames) {
				if (name.startsWith(currName)) {
					if (checkIfCurrUnlockDiyMading(name)) {
						if (!name.startsWith("↓")) {
							String lastStr = name.substring(name.indexOf("DIY")
									+ "DIY".length(), name.length());
							if (!lastStr.equals("")) {
								list.add(lastStr);
							}
						}
					}
				}
			}

			String[] temp = new String[list.size()];
			list.toArray(temp);
			// Arrays.sort orders the suffixes as text, so 2, 10, 9 become 10, 2, 9.
			// getOrderBySmall then reorders them by value to 2, 9, 10, so the last one is the
			// highest and the result is doraemonDIY10. With no numbered names, currName comes back
			// unchanged.
			Arrays.sort(temp);
			String[] temp2 = this.getOrderBySmall(temp);

			if (!temp2.equals("") && temp2.length != 0) {
				String lastNum = temp2[temp2.length - 1];
				if (AppConfig.DEBUG)
					Log.e(TAG, "last num is : " + lastNum);
				currName = new StringBuffer(currName).append(lastNum).toString();
				return currName;
			} else {
				return currName;
			}
		}
		return "";
	}

	// 当DIY壁纸制作完成后 得到现在的 DIY壁纸的 名字 doraemonDIY1 doraemonDIY2
	public String getDiyResAfterMakeName(String currResName) {
		String tempName = "";
		if (currResName != null && !currResName.equals("")) {
			// doraemonDIY becomes doraemonDIY1. doraemonDIY1 has suffix 1, is split back to
			// doraemonDIY and becomes doraemonDIY2.
			if (currResName.endsWith("DIY")) {
				tempName = new StringBuffer(currResName).append(1).toString();
			} else {
				String lastStr = currResName.substring(
						currResName.indexOf("DIY") + "DIY".length(),
						currResName.length());
				String temp2 = currResName.split(lastStr)[0];
				if (lastStr != null && lastStr.equals("")) {
					tempName = new StringBuffer(temp2).append(1).toString();
				} else {
					int i = Integer.parseInt(lastStr);
					tempName = new StringBuffer(temp2).append(i + 1).toString();
				}
			}
		} else {
			tempName = new StringBuffer(currResName).append("1")
					.toString();
		}

		if (AppConfig.DEBUG)
			Log.e(TAG, "tempName is : " + tempName);

		return tempName;
	}

	public boolean renameFile(String old, String newName) {
		File oldFile = new File(old);
		File newFile = new File(newName);
		// File.renameTo signals failure by returning false, not by throwing, so callers must check
		// the result.
		return oldFile.renameTo(newFile);
	}

	/**
	 * 得到最原始的bitmap
	 */
	public Bitmap getNewDrawable(String filePath) {
		Bitmap mBitmap = null;
		if (filePath != null && new File(filePath) != null
				&& new File(filePath).exists()) {
			// decodeFile returns null for an existing file it cannot decode; the check below then
			// falls back to luckyview as well.
			mBitmap = BitmapFactory.decodeFile(filePath);
		} else {
			mBitmap = BitmapFactory.decodeStream(mContext.getResources()
					.openRawResource(R.raw.luckyview));
		}
		if (mBitmap == null) {
			mBitmap = BitmapFactory.decodeStream(mContext.getResources()
					.openRawResource(R.raw.luckyview));
		}

		return Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
				mBitmap.getHeight(), null, false);
	}

	/**
	 * fileType 1 按屏幕高度截取后缩放的bitmap，fileType 2 整张缩放的bitmap，其它类型返回null
	 * 
	 * @param scale
	 *            设置缩放级别
	 * @param fileType
	 *            类型
	 */
	public Bitmap getNewDrawable(String filePath, float scale, int fileType) {
		Bitmap mBitmap = null;
		if (filePath != null && new File(filePath).exists()) {
			mBitmap = BitmapFactory.decodeFile(filePath);
		}
		if (mBitmap == null) {
			mBitmap = BitmapFactory.decodeStream(mContext.getResources()
					.openRawResource(R.raw.luckyview));
		}

		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();
		// 缩放级别
		Matrix matrix = new Matrix();
		// The scale applies to both axes: with 0.5, a 720x1280 source comes back at about 360x640.
		matrix.postScale(scale, scale);

		Bitmap moreBitmap = null;
		switch (fileType) {
		case 1:
			// Type 1 keeps full width and rows from 0 to the screen height. Bitmap.createBitmap
			// throws IllegalArgumentException if the screen is taller than the decoded image.
			int mHeight = phoneUtils.getScreenHeight();
			moreBitmap = Bitmap.createBitmap(mBitmap, 0, 0, width, mHeight,
					matrix, false);
			return moreBitmap;
		case 2:
			moreBitmap = Bitmap.createBitmap(mBitmap, 0, 0, width, height,
					matrix, false);
			return moreBitmap;
		}
		return null;
	}

	/**
	 * 将一个数字数组从小到大排列
	 */
	public String[] getOrderBySmall(String[] mString) {
		// Sorts in place by integer value and returns the same array; every entry must parse as an
		// int. Trace for 10,2,9: pass i=1 swaps to 2,10,9 and pass i=2 gives 2,9,10.
		for (int i = 0; i < mString.length; i++) {
			for (int j = 0; j < mString.length; j++) {
				if (Integer.parseInt(mString[i]) < Integer.parseInt(mString[j])) {
					int a = Integer.parseInt(mString[j]);
					mString[j] = mString[i];
					mString[i] = String.valueOf(a);
				}
			}

		}
		return mString;
	}

	/**
	 * Posts templateId, imei, taskId, a checksum of the local file's bytes and a token to
	 * httpPath. It returns the reply body, and a failed request surfaces as IOException.
	 */
	public String getQueryStateFromServer(String httpPath, String local,
			String templateId, String taskId, String imei) throws IOException {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(httpPath);

		File mFile = null;
		byte[] bt = null;
		try {
			mFile = new File(local);
			bt = FileUtils.readFileToByteArray(mFile);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		List<BasicNameValuePair> net_param = new ArrayList<BasicNameValuePair>();
		net_param.add(new BasicNameValuePair("templateId", Uri
				.encode(templateId)));
		net_param.add(new BasicNameValuePair("imei", imei));
		net_param.add(new BasicNameValuePair("taskId", taskId));
		net_param.add(new BasicNameValuePair("picChecksum",
				HashUtils.checksum(bt)));

		StringBuffer keyStr = new StringBuffer();

		// token 由编码后的参数串加上盐值计算
		UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(net_param);
		// The token hashes the exact form-encoded text of the four parameters above, in this
		// order, with a fixed salt appended. Reordering them or changing their encoding changes
		// the token.
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				formEntity.getContent()));
		String line = null;
		while ((line = reader.readLine()) != null) {
			keyStr.append(line);
		}

		keyStr.append("TOKEN_SALT_PLACEHOLDER");
		reader.close();

		String result = HashUtils.hash(keyStr.toString());
		// The token is added only after hashing, so it is not part of the signed text; the body is
		// encoded again to include it.
		net_param.add(new BasicNameValuePair("token", result));

		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(net_param);
		httpPost.setEntity(entity);

		try {
			HttpEntity resEntity = httpClient.execute(httpPost).getEntity();
			BufferedReader reader2 = new BufferedReader(new InputStreamReader(
					resEntity.getContent()));
			try {
				StringBuffer result2 = new StringBuffer();
				String line2 = null;

				// readLine drops line separators, so a multi-line reply is joined into one string.
				while ((line2 = reader2.readLine()) != null) {
					result2.append(line2);
				}
				return result2.toString();
			} finally {
				reader2.close();
			}
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
