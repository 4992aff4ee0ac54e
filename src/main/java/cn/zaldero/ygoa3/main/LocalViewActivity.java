/*
 * Shows a file from the public Downloads directory named by the path extra, with the name extra as
 * the title or the path when name is absent. A file whose name ends in .txt, compared without
 * regard to case, is read whole as UTF-8 text. Any other existing file is described by its name
 * and size in KB, and a missing path or a path that is not a file gets a not-found message.
 */
package cn.zaldero.ygoa3.main;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.zaldero.ygoa3.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 查看已下载的文件：extras path 为“下载”目录下的文件名，name 为标题（可无）；
 * 文本文件显示内容，其他文件显示文件名和大小
 */
public class LocalViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_view);

        String path = getIntent().getStringExtra("path");
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.tv_title)).setText(name == null ? path : name);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView content = findViewById(R.id.file_content);
        // A null path is swapped for an empty child name only to build the File; the check below
        // still tests path for null first.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), path == null ? "" : path);
        if (path == null || !file.isFile()) {
            content.setText("文件不存在");
        } else if (path.toLowerCase().endsWith(".txt")) {
            try {
                // Reads the whole file into memory in one call; any exception, such as an I/O
                // error, falls back to the read-failed message.
                content.setText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                content.setText("文件读取失败");
            }
        } else {
            // Rounds up to whole KB: 1 byte gives (1+1023)/1024 = 1, 1024 bytes give 1, 1025 bytes
            // give 2, and an empty file gives 0.
            content.setText("已下载：" + path + "（" + (file.length() + 1023) / 1024 + " KB）");
        }
    }
}
