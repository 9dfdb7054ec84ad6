/*
 * Shares a web link to the WeChat client through the SDK API. It first checks the installed
 * client's API level, then builds a webpage message with title, description and an optional 150 by
 * 150 JPEG thumbnail, and hands it to the API. The handler gets 43 when the client is too old and
 * 41 when the API refuses the request; acceptance sends nothing from here.
 */
package weibo.wechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

import weibo.Utils;

public class WeChatShare 
{
	public void sendWebpage(IWXAPI api, String title, String description, String pic_path, String url_link, Handler handler){

		// the installed client must support at least this API level
		boolean sup = api.getWXAppSupportAPI() >= 553713665;
		if(!sup){
			handler.sendEmptyMessage(43);
			return;
		}

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url_link;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description; 

		// A missing picture only skips the thumbnail; the message is still sent.
		if(pic_path == null || !new File(pic_path).exists()){
			Utils.log("SentWeixin", 102, "文件不存在");
		}
		else{
			Bitmap bmp = BitmapFactory.decodeFile(pic_path);
			if(bmp != null){
				msg.thumbData = compressThumb(bmp, false); 
			}
		}



		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds as text, so two requests differ unless made in the same
		// millisecond.
		req.transaction = System.currentTimeMillis() + "";
		req.message = msg;

		if(!api.sendReq(req)){
			handler.sendEmptyMessage(41);
		}
	}

	/**
	 * Crops the largest top-left square of the bitmap and scales it to 150 by 150 in RGB_565, then
	 * encodes it as JPEG at quality 100.
	 */
	public static byte[] compressThumb(Bitmap bmp, boolean recycle) 
	{
		int THUMB_SIZE = 150;
		byte[] rs_bytes = null; 

		Bitmap thumb = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.RGB_565);
		Canvas c_bitmap = new Canvas(thumb);
		// Shorter side of the source; for example, an 800 by 600 image uses its 600 by 600
		// top-left area.
		int l = bmp.getHeight()>bmp.getWidth()?bmp.getWidth():bmp.getHeight();
		c_bitmap.drawBitmap(bmp, new Rect(0,0,l,l), 
				new Rect(0,0,THUMB_SIZE,THUMB_SIZE), null);
		// The source is recycled only when the caller asks; sendWebpage passes false.
		if (recycle) {
			bmp.recycle();
		}
		
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		thumb.compress(Bitmap.CompressFormat.JPEG, 100, output);
		thumb.recycle();
		try {
			rs_bytes = output.toByteArray();
			output.close();
		} catch (Exception e) {
		}
		
		return rs_bytes;
	}
}
