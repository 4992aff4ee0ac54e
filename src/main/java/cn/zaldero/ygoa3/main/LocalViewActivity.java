package cn.zaldero.ygoa3.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.ConvertUtils;

import java.io.File;

/**
 * 查看下载到本机的文件（参数 path：download 目录中的文件名，name：标题）：显示文件名和大小，点“打开”用系统应用打开
 */
public class LocalViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_view);
        //文件下载（OkGo 的 FileCallback）存放在 SD 卡的 download 目录
        final File file = new File(new File(Environment.getExternalStorageDirectory(), "download"), getIntent().getStringExtra("path"));
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.local_title)).setText(name == null ? file.getName() : name);
        ((TextView) findViewById(R.id.local_file)).setText(file.exists()
                ? file.getName() + "（" + ConvertUtils.toFileSizeString(file.length()) + "）" : "文件不存在");
        findViewById(R.id.local_back).setOnClickListener(v -> finish());
        findViewById(R.id.local_open).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))));
    }
}
