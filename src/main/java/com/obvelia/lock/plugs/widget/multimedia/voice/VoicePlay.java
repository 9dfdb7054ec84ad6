/*
 * Plays numbered voice clips through a SoundPool, gated by the "ring" preference, which is read
 * only once, when the single instance is built. init creates a fresh pool and loads either every
 * file in the given directory or the default audio paths from PlayAudioUtils. As each load
 * succeeds, onLoadComplete records its sample id in soundMap, and startPlay plays a clip only when
 * its number is present there. stopPlay detaches the pool and hands it to the handler, which
 * releases it and clears the helper state two seconds later, so init must run again before further
 * playback.
 */
package com.obvelia.lock.plugs.widget.multimedia.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evvalio.constants.Config;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.TTApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * @Desc 语音播放模块类
 */
public class VoicePlay implements SoundPool.OnLoadCompleteListener {
	private static VoicePlay mVoicePlay;
	private Context mContext;
	private static final String TAG = VoicePlay.class.getSimpleName();
	// 播放声音用数据池
	private SoundPool soundpool;
	private Map<Integer, Integer> soundMap;
	/**
	 * Stream volume index captured at init time and passed unchanged as both the left and right
	 * volume to play.
	 */
	private int streamVolume;
	// 语音播放辅助类
	private PlayAudioUtils pau;
	private String path = null;
	private final int MSG_RELEASE_SOUND_RES = 10;
	private AudioManager mgr = null;
	private boolean audioSwitch = false;

	public static VoicePlay getInstance(Context context) {
		if (mVoicePlay == null)
			mVoicePlay = new VoicePlay(context);
		return mVoicePlay;
	}

	private VoicePlay(Context context) {
		pau = new PlayAudioUtils(context);
		mContext = context;
		audioSwitch = TTApplication.getProcessDataSPOperator().getValueByKey(
				"ring", true);

	}

	public void unpackVoiceFile(String selected_ux, int EngineStartRet) {
		// The voice file is extracted only when this media directory under the selected UX folder
		// does not exist yet; extraction failures are ignored.
		String mediaFile = Constant.FILE_UXLOCK_UX + selected_ux + File.separator + "media/";
		File file = new File(mediaFile);
		if (!file.exists()) {
			try {
				pau.getVoiceFile(EngineStartRet, path);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 
	 * @param _path
	 *            语音包目录
	 */
	public void init(String _path, int EngineStartRet) {
		// 是否振铃开关
		if (audioSwitch) {
			if (pau == null) {
				pau = new PlayAudioUtils(mContext);
			}
			unpackVoiceFile(_path, EngineStartRet);
			// A new pool is built on every init with up to 20 simultaneous streams on the music
			// stream.
			soundpool = new SoundPool(20, AudioManager.STREAM_MUSIC, 1);
			mgr = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);
			streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			soundpool.setOnLoadCompleteListener(this);
			soundMap = new HashMap<Integer, Integer>();
			soundMap.clear();
			if (_path != null && new File(_path).exists()) {
				String[] medialist = new File(_path).list();
				if (null != medialist && medialist.length > 0) {
					String _playpath = null;
					for (int i = 0; i < medialist.length; i++) {
						// The name comes from the listing position, not the listed name: only the
						// extension is kept, so a listing of ["a.ogg", "b.ogg"] loads
						// "<_path>playvoice1.ogg" and "<_path>playvoice2.ogg". _path must
						// therefore end with a separator.
						_playpath = _path
								+ "playvoice"
								+ (i + 1)
								+ medialist[i].substring(medialist[i]
										.lastIndexOf("."),
										medialist[i].length());
						soundpool.load(_playpath, 1);
					}
				}
			} else {
				// 语音包目录不存在时加载默认音频
				for (int i = 1; i <= PlayAudioUtils.CurrAudioMaxNum; i++) {
					// Loads default clips numbered 1 through CurrAudioMaxNum inclusive.
					soundpool.load(pau.AudioNumToAudioPath(i), 1);
				}
			}

		} else {
			if (Config.__DEBUG_3_6_12__) {
				Log.e(TAG, "voice switch is not open!");
			}
			
		}
	}

	/**
	 * 声音加载成功后记录到 soundMap
	 */
	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		// A status of 0 means the sample loaded; failed loads never enter the map, so startPlay
		// silently skips them.
		if (status == 0) {
			soundMap.put(sampleId, sampleId);
		}
	}

	/**
	 * 
	 * @param voiceNum
	 *            时钟对应的音频文件编号
	 */
	public void startPlay(int voiceNum) {
		// 是否振铃开关
		if (audioSwitch) {
			// soundMap is created in the same init call as soundpool, so once soundpool is
			// non-null, the map lookup cannot hit a null map.
			if (soundpool != null && !soundMap.isEmpty()
					&& null != soundMap.get(voiceNum)) {
				soundpool.play(soundMap.get(voiceNum), streamVolume,
						streamVolume, 0, 0, 1);
			}
		} else {
			if (Config.__DEBUG_3_6_12__) {
				Log.e(TAG, "voice switch is not open!");
			}
		}

	}

	/**
	 * 停止播放，延迟释放资源
	 */
	public void stopPlay() {

		// 是否振铃开关
		if (audioSwitch) {
			// The current pool travels in msg.obj before the field is cleared, so the delayed
			// release still reaches this pool after the field is set to null.
			handler.sendMessage(handler.obtainMessage(MSG_RELEASE_SOUND_RES, soundpool));
			if(soundpool!=null){
				soundpool=null;
			}
				

		} else {
			if (Config.__DEBUG_3_6_12__) {
				Log.e(TAG, "voice switch is not open!");
			}
		}

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the instance, so
	 * that thread must have one.
	 */
	Handler handler = new Handler() {

		private final Runnable releaseRunable = new Runnable() {

			@Override
			public void run() {

				if (soundpool != null) {
					soundpool.release();

				}
				if (null != pau) {
					pau.ResetAudioMaxNum();
				}

				if (null != soundMap) {
					soundMap.clear();
				}
				// Clearing pau is reversible: init re-creates it when it is null.
				pau = null;
				mgr = null;
			}
		};

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RELEASE_SOUND_RES:
				final SoundPool pool = (SoundPool) msg.obj;
				// Release is delayed 2000 ms after stopPlay; the pool is released first, then
				// releaseRunable resets the audio count and clears the map.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (pool != null) {
							pool.release();
						}
						releaseRunable.run();
					}
				}, 2000);
				break;
			}
		};
	};

}
