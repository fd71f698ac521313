/*
 * Shows the scores that GameRunnerActivity passes in. It reads HighScore and BestScore from the
 * intent extras and displays both. If the high score is below the best score, it returns
 * RESULT_CANCELED and closes at once; otherwise it wires the OK and cancel buttons to listeners
 * built with this activity.
 */
package com.selbevia.andrio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selbevia.angryboy.R;

public class InputNameFail extends Activity {
    // UI elements.
    private Button cancelButton;
    private Button saveButton;
    private TextView highScoreView;
    private TextView bestScoreView;
    private int highScore = 0;
    private int bestScore = 1;
    private Bundle extras;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.e("1", "1");
        setContentView(R.layout.input_name_gameover);
        Log.e("2", "2");
        
        //Take bundle
        extras = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key.
        highScore = extras.getInt("HighScore");
        bestScore = extras.getInt("BestScore");
        
        highScoreView = (TextView) findViewById(R.id.tvHighScore);
        bestScoreView = (TextView) findViewById(R.id.tvBestScore);
        
        highScoreView.setText("High Score: " + highScore);
        bestScoreView.setText("Best Score: " + bestScore);
        
        // Example: HighScore 120 with BestScore 150 closes the screen, while 150 with 150 stays
        // open. finish does not return early, so the button setup below still runs.
        if(highScore < bestScore) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
        
        saveButton = (Button) findViewById(R.id.btn_ok);
        saveButton.setOnClickListener(new OkClickListener(this));

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));

    }


}
