/*
 * Decides when the broadcast content should be refreshed and turns the downloaded data into
 * message objects. One shared instance holds the context and two helpers, and the date and hour
 * checks act as gates before a refresh. CheckLocalBcDataVersionWhetherEqualServerVersion posts the
 * device parameters built by getAllParams, and when the ETag header differs from the stored
 * version it saves the new version and writes the response body to bc_data.xml.
 * RequestNewBroadcastDataInfoFromServer later reads that file back, so the check has to run first
 * for the read to see new data.
 */
package com.evvalio.unlock.broadcast;

import android.content.Context;
import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.ConnectNetMessage;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.utils.ClientUtils;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.SettingsStore;
import com.evvalio.utils.UxResourceUtils;

import java.net.ProxySelector;
import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.apache.commons.io.FileUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastRequest {
	private static final String TAG = "BroadcastRequest";
	private PhoneUtils deviceUtils;
	private ClientUtils clientutils;
	private static BroadcastRequest mBroadcastRequest;
	private Context mContext;

	public BroadcastRequest(Context cont) {
		this.mContext = cont;
		clientutils = new ClientUtils(mContext);
		deviceUtils = new PhoneUtils(mContext);
	}

	/**
	 * Lazily creates the shared instance; only the context passed on the first call is kept, and
	 * later arguments are ignored.
	 */
	public static BroadcastRequest getInstance(Context cont) {
		if (mBroadcastRequest == null) {
			mBroadcastRequest = new BroadcastRequest(cont);
		}
		return mBroadcastRequest;
	}

	/**
	 * Returns true when no install time is stored, or when the first three space-separated fields
	 * of the stored and current times differ. For example, "1 2 3 x" against "1 2 4 x" gives true,
	 * while "1 2 3 x" against "1 2 3 y" gives false because fields after the third are not
	 * compared.
	 */
	public boolean IsCurrDateChanged() {
		boolean isCurrDateChanged = false;

		String src_time = DataBaseInfoManager.getInstance(mContext)
				.getValueByKeyFromSqlite("fir_install_client_time", "");
		String dst_time = deviceUtils.getCurrentTime();

		if (AppConfig.logDebug) {
			Log.i(TAG, "src_time is : " + src_time);
			Log.i(TAG, "dst_time is : " + dst_time);
		}

		// An empty value is the default passed above, meaning the key was never written, and it
		// counts as a change.
		if (src_time.equals("")) {
			isCurrDateChanged = true;
		}

		if (src_time != null && !src_time.equals("") && dst_time != null
				&& !dst_time.equals("")) {
			// Both strings need at least three space-separated fields, otherwise the split
			// indexing throws ArrayIndexOutOfBoundsException.
			if (!(src_time.split(" ")[0].equals(dst_time.split(" ")[0])
					&& src_time.split(" ")[1].equals(dst_time.split(" ")[1]) && src_time
						.split(" ")[2].equals(dst_time.split(" ")[2]))) {
				isCurrDateChanged = true;
			}
		}

		return isCurrDateChanged;
	}

	/**
	 * True for any hour from 4 onward, not only 4: hour 3 gives false, while 4 and 23 give true. A
	 * non-numeric hour string throws NumberFormatException.
	 */
	public boolean isCurrHourEqualFour() {
		boolean isCurrHourEqualFour = false;

		int currHour = Integer.parseInt(deviceUtils.getCurrentHour());

		if (currHour >= 4) {
			isCurrHourEqualFour = true;
		}
		return isCurrHourEqualFour;
	}

	/**
	 * Compares fmValue with the first line of the fm file when that file exists, otherwise with
	 * the bundled fm.txt asset. When the file exists the asset is never consulted. The log is
	 * reached only on an exact match.
	 */
	public boolean isLocalExistsFmValue(String fmValue) {
		String localExistsFm;
		if (new File(Constant.fmfile).exists()) {
			localExistsFm = clientutils.readFirstLine(Constant.fmfile);
			if (!localExistsFm.equals(fmValue))
				return false;
		} else {
			localExistsFm = clientutils.readAssetText("fm.txt");
			if (!localExistsFm.equals(fmValue))
				return false;
		}
		if (AppConfig.logInfo)
			Log.e(TAG, "localFm is : " + localExistsFm);
		return true;
	}

	/**
	 * Returns true, meaning the local data counts as current, on every failure path: a bad entity,
	 * unknown host, timeout, protocol error or I/O error, so a network fault never triggers a
	 * reload. Returns false on a non-200 status, on a missing ETag, or on a changed ETag; in the
	 * last case it first replaces bc_data.xml.
	 */
	public boolean CheckLocalBcDataVersionWhetherEqualServerVersion(
			ConnectNetMessage connectNetMessage) {
		boolean result = true;

		StringBuffer sb = new StringBuffer();
		// The request URL is formed by joining two string resources.
		sb.append(mContext.getString(2131231006)).append(
				mContext.getString(2131231021));

		String local_bc_version = DataBaseInfoManager.getInstance(mContext)
				.getValueByKeyFromSqlite("local_bc_version", "");
		if (AppConfig.logVersion)
			Log.d(TAG, "local_bc_version is : " + local_bc_version);

		String allParams = getAllParams(connectNetMessage);
		if (AppConfig.logDebug)
			Log.e(TAG, "allParams is : " + allParams);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The whole JSON payload travels as a single form field named params.
		params.add(new BasicNameValuePair("params", allParams.toString()));

		HttpParams httpParams = new BasicHttpParams();
		// Connect and read waits are both capped at 6000 ms; a read that runs past the cap
		// surfaces as the SocketTimeoutException handled below.
		HttpConnectionParams.setConnectionTimeout(httpParams, 6000);
		HttpConnectionParams.setSoTimeout(httpParams, 6000);
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
		// Goes through the system proxy, as the platform's own DefaultHttpClient does.
		httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));

		HttpPost httpPost = new HttpPost(sb.toString());
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		} catch (Exception e) {
			if (AppConfig.logError)
				Log.e(TAG,
						"CheckLocalBcDataVersionWhetherEqualServerVersion()", e);

			httpClient.getConnectionManager().shutdown();
			return result;
		}

		try {
			HttpResponse response = null;
			try {
				response = httpClient.execute(httpPost);
			} catch (UnknownHostException e) {
				if (AppConfig.logError)
					Log.e(TAG,
							"CheckLocalBcDataVersionWhetherEqualServerVersion() UnknownHostException",
							e);

				return result;
			} catch (SocketTimeoutException e) {
				if (AppConfig.logError)
					Log.e(TAG,
							"CheckLocalBcDataVersionWhetherEqualServerVersion() SocketTimeoutException",
							e);

				return result;
			}
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				if (response.getFirstHeader("ETag") == null) {
					return false;
				} else {
					// The header's toString form, not just its value, is what gets stored and
					// compared, so the stored version must stay in that same form for the equality
					// test to match.
					String server_bc_version = response.getFirstHeader("ETag")
							.toString();
					if (AppConfig.logData)
						Log.e(TAG, "server_bc_version is : "
								+ server_bc_version);
					if (!local_bc_version.equals(server_bc_version)) {
						// The new version is stored only after the body is copied. Copy errors
						// below are caught without further action, and result is still set to false.
						File local_bc_data_xml = new File(
								Constant.FILE_UXLOCK_CONFIG + "/bc_data.xml");
						if (local_bc_data_xml.exists()) {
							// Any previous file is removed before the new response body is written
							// in its place.
							local_bc_data_xml.delete();
						}
						try {
							FileUtils.copyInputStreamToFile(
									response.getEntity().getContent(),
									local_bc_data_xml);
							DataBaseInfoManager.getInstance(mContext)
									.updateValueByKeyToSqlite("local_bc_version",
											server_bc_version);
						} catch (Exception e) {

						}

						result = false;
					}

				}
			} else {
				// Any status other than 200 is reported as a version mismatch.
				result = false;
			}
		} catch (ClientProtocolException e) {
			if (AppConfig.logError)
				Log.e(TAG,
						"CheckLocalBcDataVersionWhetherEqualServerVersion() ClientProtocolException ",
						e);
		} catch (IOException e) {
			if (AppConfig.logError)
				Log.e(TAG,
						"CheckLocalBcDataVersionWhetherEqualServerVersion() IOException ",
						e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		if (AppConfig.logInfo)
			Log.d(TAG,
					"CheckLocalBcDataVersionWhetherEqualServerVersion() result is : "
							+ result);

		return result;
	}

	/**
	 * Reads the bc_data.xml written by the version check; it does no networking itself. Returns
	 * null when the file is absent or parsing fails. Otherwise it returns a map keyed "0", "1",
	 * and so on, in document order, holding only entries whose type is "0". For example, types 0,
	 * 1, 0 yield keys "0" and "1", with "1" built from the third entry.
	 */
	public BroadcastMessages RequestNewBroadcastDataInfoFromServer() {
		BroadcastMessages mBroadcastMessages = null;
		try {
			File logo_data = new File(Constant.FILE_UXLOCK_CONFIG
					+ "/bc_data.xml");
			if (logo_data.exists()) {
				if (AppConfig.logData)
					Log.e(TAG, "bc_data.xml is exists!!!!");

				SAXReader reader = new SAXReader();
				reader.setEncoding("UTF-8");

				// all "poll" children of the document's root element
				Iterator it = reader.read(logo_data).getRootElement().elements("poll").iterator();
				mBroadcastMessages = new BroadcastMessages();
				mBroadcastMessages.setBroadcastMessage(new HashMap());

				// Starts at -1 so the first accepted entry gets key "0"; skipped entries do not
				// advance it.
				int intePollIndex = -1;
				while (it.hasNext()) {
					Element et = (Element) it.next();

					if (et.elementText("type").equals("0")) {

						intePollIndex++;
						BroadcastMessage mBroadcastMessage = new BroadcastMessage();

						mBroadcastMessage = getBroadcastMessage(et);

						mBroadcastMessages.getBroadcastMessage().put(
								String.valueOf(intePollIndex),
								mBroadcastMessage);

					}

				}
			} else {
				if (AppConfig.logData)
					Log.e(TAG, "bc_data.xml is not exists!!!!");
			}
		} catch (DocumentException e) {
			if (AppConfig.logData)
				Log.e(TAG, "RequestNewBroadcastDataInfoFromServer() DocumentException", e);
		}
		return mBroadcastMessages;
	}

	/**
	 * Fills a new message from the entry's id, type, contentName, appDownUrl, imageName and
	 * imageDownUrl values and clears the reserve field to an empty string. The log runs regardless
	 * of the AppConfig flags.
	 */
	public BroadcastMessage getBroadcastMessage(Element et) {

		BroadcastMessage mBroadcastMessage = new BroadcastMessage();

		mBroadcastMessage.setConId(et.attribute("id").getValue());
		mBroadcastMessage.setBroadcastType(et.elementText("type"));
		mBroadcastMessage.setBroadcastName(et.elementText("contentName"));
		mBroadcastMessage.setBroadcastLinkAdr(et.elementText("appDownUrl"));

		mBroadcastMessage.setBroadcastImageNameWvgaFir(et.elementText("imageName"));
		mBroadcastMessage.setBroadcastImagePathWvgaFir(et.elementText("imageDownUrl"));

		mBroadcastMessage.setReserveInterfaceFir("");

		Log.e(TAG, "mBroadcastMessage is : "
				+ mBroadcastMessage);

		return mBroadcastMessage;
	}

	/**
	 * Stores the image name and path into the slot numbered 1 to 5 and marks that slot's download
	 * flag "0". Any other index leaves the message untouched and returns false. For example, 3
	 * fills the Third fields and returns true, while 6 returns false.
	 */
	public boolean getAllBroadcastImageInfoFromServer(
			BroadcastMessage mBroadcastMessage, int imageIndex,
			Element mBroadcastMessageImgeElement) {
		boolean isAdd = true;
		switch (imageIndex) {
		case 1:
			mBroadcastMessage.setBroadcastImageNameWvgaFir(mBroadcastMessageImgeElement
					.elementText("imageName"));
			mBroadcastMessage.setBroadcastImagePathWvgaFir(mBroadcastMessageImgeElement
					.elementText("imageDownUrl"));
			mBroadcastMessage.setBroadcastImageDlFlagWvgaFir("0");
			break;
		case 2:
			mBroadcastMessage.setBroadcastImageNameWvgaSec(mBroadcastMessageImgeElement
					.elementText("imageName"));
			mBroadcastMessage.setBroadcastImagePathWvgaSec(mBroadcastMessageImgeElement
					.elementText("imageDownUrl"));
			mBroadcastMessage.setBroadcastImageDlFlagWvgaSec("0");
			break;
		case 3:
			mBroadcastMessage.setBroadcastImageNameWvgaThird(mBroadcastMessageImgeElement
					.elementText("imageName"));
			mBroadcastMessage.setBroadcastImagePathWvgaThird(mBroadcastMessageImgeElement
					.elementText("imageDownUrl"));
			mBroadcastMessage.setBroadcastImageDlFlagWvgaThird("0");
			break;
		case 4:
			mBroadcastMessage.setBroadcastImageNameWvgaFour(mBroadcastMessageImgeElement
					.elementText("imageName"));
			mBroadcastMessage.setBroadcastImagePathWvgaFour(mBroadcastMessageImgeElement
					.elementText("imageDownUrl"));
			mBroadcastMessage.setBroadcastImageDlFlagWvgaFour("0");
			break;
		case 5:
			mBroadcastMessage.setBroadcastImageNameWvgaFifth(mBroadcastMessageImgeElement
					.elementText("imageName"));
			mBroadcastMessage.setBroadcastImagePathWvgaFifth(mBroadcastMessageImgeElement
					.elementText("imageDownUrl"));
			mBroadcastMessage.setBroadcastImageDlFlagWvgaFifth("0");
			break;
		default:
			isAdd = false;
			break;
		}
		return isAdd;
	}

	/**
	 * Keys must be Strings, or the array copy throws ArrayStoreException. A lexical sort runs
	 * first, then UxResourceUtils.sortNumeric, whose order is the one returned.
	 */
	public String[] getMapDataListToSortStringArray(Map map) {
		Set set = map.keySet();

		String[] strTemp = (String[]) set.toArray(new String[set.size()]);
		Arrays.sort(strTemp);
		strTemp = UxResourceUtils.sortNumeric(strTemp);
		return strTemp;

	}

	/**
	 * Builds the JSON sent as "params": fields from connectNetMessage under short keys, plus the
	 * stored "is_using_setting" system string under "app". If a JSONException occurs, the fields
	 * added before it are still returned.
	 */
	public String getAllParams(ConnectNetMessage connectNetMessage) {
		JSONObject allParams = new JSONObject();
		try {
			allParams.put("mac", connectNetMessage.getMac());
			allParams.put("imei", connectNetMessage.getImei());
			allParams.put("imsi", connectNetMessage.getImsi());
			allParams.put("v", connectNetMessage.getVersion());
			allParams.put("fm", connectNetMessage.getFmPkgName());
			allParams.put("r", connectNetMessage.getDesty());
			allParams.put("net", connectNetMessage.getNetworkType());
			allParams.put("op", connectNetMessage.getMobileType());
			allParams.put("l", connectNetMessage.getLanguage());
			allParams.put("st", connectNetMessage.getStoreType());
			allParams.put(
					"app",
					SettingsStore.getInstance(mContext).getSystemString(
							"is_using_setting"));
			allParams.put("f", connectNetMessage.getPhoneModel());
		} catch (JSONException e) {
			if (AppConfig.logError)
				Log.e(TAG,
						"CheckLocalBcDataVersionWhetherEqualServerVersion JSONException");
		}

		return allParams.toString();
	}

}
