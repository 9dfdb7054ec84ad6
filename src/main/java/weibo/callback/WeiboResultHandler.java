/*
 * Turns a Weibo request outcome into one empty Handler message: success sends 30, and errors are
 * sorted by the numeric error code found in the error's text. Codes 21311 to 21325 give 31, code
 * 20019 gives 32, and anything else gives 33.
 */
package weibo.callback;

import android.os.Handler;

import com.weibo.sdk.android.net.g;

public class WeiboResultHandler implements g {

	private Handler handler; 
	
	public WeiboResultHandler(Handler handler) {
		this.handler = handler; 
	} 
	
	@Override
	public void a(com.weibo.sdk.android.g error) {

		int errorCode = 0; 
		{
			String json = error.toString();
			// the numeric code follows the key and its separator (quote, colon, spaces)
			int pos = json.indexOf("error_code")+10;
			// A code that is not found right after the key stays 0, an unclassified failure.
			if (json.contains("error_code")) {
				java.util.regex.Matcher m = java.util.regex.Pattern.compile("[\\s\":]*(\\d{1,9})").matcher(json.substring(pos));
				if(m.lookingAt()){
					errorCode = Integer.parseInt(m.group(1)); 
				}
			}
			else {
				// Error text with no error_code key counts as an unclassified failure.
				handler.sendEmptyMessage(33);
				return;
			}
		}
		switch (errorCode) {
		case 21311:
		case 21312:
		case 21313:
		case 21314:
		case 21315:
		case 21316:
		case 21317:
		case 21318:
		case 21319:
		case 21320:
		case 21321:
		case 21322:
		case 21323:
		case 21324:
		case 21325:
			handler.sendEmptyMessage(31);
			break;
		case 20019:
			handler.sendEmptyMessage(32);
			break;
		default:
			handler.sendEmptyMessage(33);
			break;
		}
	}

	@Override
	public void a(String result) {
		handler.sendEmptyMessage(30);
	}
}
