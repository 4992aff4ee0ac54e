/*
 * Plays a remote video whose path comes from the url extra, appended to a fixed server prefix,
 * with a standard MediaController for the controls. Playback is started in onCreate and paused in
 * onPause.
 */
package cn.zaldero.ygoa3.main;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import cn.zaldero.ygoa3.R;

/**
 * 播放视频：extra url 为服务器上的视频路径
 */
public class VideoActivity extends AppCompatActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // The extra is used exactly as given after the prefix; VideoView loads the stream itself
        // once the URI is set.
        videoView.setVideoURI(Uri.parse("http://files.example/oa/upload/" + getIntent().getStringExtra("url")));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops playback from going on once the activity is no longer in the foreground.
        videoView.pause();
    }
}
