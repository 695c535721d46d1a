/*
 * Stand-in for the game service plugin's exit guide screen, which the SDK opens through
 * ProxyActivity on onExit: it asks whether to leave the game with two plain buttons and answers
 * the SDK through key_messager (1001 to exit, 1004 to stay), then closes.
 */
package com.nearme.game.service.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.game.sdk.common.model.ApiResult;

public class GameExitGuiderActivity extends BasePluginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView question = new TextView(this);
        question.setText("Leave the game?");
        layout.addView(question);
        layout.addView(button("Exit", ApiResult.RESULT_CODE_SUCCESS));
        layout.addView(button("Stay", ApiResult.RESULT_CODE_CANCEL));
        setContentView(layout);
    }

    private Button button(String text, final int resultCode) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(resultCode);
                finish();
            }
        });
        return button;
    }

    private void answer(int resultCode) {
        Messenger messenger = getIntent().getParcelableExtra("key_messager");
        if (messenger == null) {
            return;
        }
        ApiResult result = new ApiResult();
        result.requestCode = getIntent().getIntExtra("key_request_code", 0);
        result.seq = getIntent().getLongExtra("key_seq", 0);
        result.resultCode = resultCode;
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", result);
        Message msg = Message.obtain();
        msg.obj = bundle;
        try {
            messenger.send(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
