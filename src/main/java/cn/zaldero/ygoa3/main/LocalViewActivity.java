package cn.zaldero.ygoa3.main;

import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.zaldero.ygoa3.R;

/**
 * 查看下载的文件：extras path 为下载目录中的文件名，name 为标题；显示文件大小，文本文件显示内容
 */
public class LocalViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_view);
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.tv_title)).setText(name);
        findViewById(R.id.local_back).setOnClickListener(v -> finish());
        TextView content = findViewById(R.id.local_content);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                getIntent().getStringExtra("path"));
        if (!file.isFile()) {
            content.setText("文件不存在");
            return;
        }
        String size = new BigDecimal(file.length()).divide(new BigDecimal(1024), 2, RoundingMode.DOWN) + " KB";
        String text = "文件大小：" + size;
        if (name != null && name.toLowerCase().endsWith(".txt")) {
            try {
                text = text + "\n\n" + new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        content.setText(text);
    }
}
