/*
 * Launch step: onCreate posts a runnable that opens FunlockerClient and then finishes this
 * activity.
 */
package com.evvalio.unlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * 启动画面，随后启动后续画面。
 * 
 */
public class Appstart extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Even with a 0 delay the runnable runs only after onCreate returns; finishing keeps this
        // screen out of the back stack.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // 转入客户端主画面
				Intent intent = new Intent(Appstart.this, FunlockerClient.class);
				Appstart.this.startActivity(intent);
                Appstart.this.finish();
            }
        }, 0);
    }
}
