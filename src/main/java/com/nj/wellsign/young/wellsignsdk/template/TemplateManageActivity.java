package com.nj.wellsign.young.wellsignsdk.template;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.adapter.TemplateAdapter;
import com.nj.wellsign.young.wellsignsdk.bean.TemplateFile;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 模板列表：列出应用 note 目录下的 PDF 模板（同名 png 为预览图），选中一个后复制一份交回调用方。
 * 结果：filepath（复制后的文件）、copyFlag、templateFilePath（模板文件名）。
 */
public class TemplateManageActivity extends AppCompatActivity implements View.OnClickListener {
    private final List<TemplateFile> templates = new ArrayList<>();
    private TemplateAdapter adapter;
    private boolean waitResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_manage);
        waitResult = getIntent().getBooleanExtra("waitResult", false);

        findViewById(R.id.tv_template_back).setOnClickListener(this);
        findViewById(R.id.tv_template_confirm).setOnClickListener(this);
        GridView gridView = (GridView) findViewById(R.id.gv_template);

        loadTemplates();
        findViewById(R.id.tv_template_empty).setVisibility(templates.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new TemplateAdapter(this, templates);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** 模板目录：与签名界面复制 assets 的目录相同 */
    private File templateDir() {
        return new File(AppConfig.wellsignDir + "/" + DeviceUtils2.getRelativePath(this) + "/note");
    }

    private void loadTemplates() {
        File[] files = templateDir().listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName();
            if (f.isFile() && name.toLowerCase().endsWith(".pdf")) {
                String base = name.substring(0, name.length() - 4);
                File preview = new File(f.getParentFile(), base + ".png");
                templates.add(new TemplateFile(base, f.getAbsolutePath(), preview.getAbsolutePath()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_template_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_template_confirm) {
            int position = adapter.getSelectedPosition();
            if (position < 0 || position >= templates.size()) {
                Toast.makeText(this, "请选择模板", Toast.LENGTH_SHORT).show();
                return;
            }
            TemplateFile template = templates.get(position);
            File copy = new File(AppConfig.cacheDir, System.currentTimeMillis() + ".pdf");
            boolean copied = FileUtils.copyFile(template.getFilePath(), copy.getAbsolutePath());
            Intent data = new Intent();
            data.putExtra("filepath", copied ? copy.getAbsolutePath() : template.getFilePath());
            data.putExtra("copyFlag", copied);
            data.putExtra("templateFilePath", template.getFileName());
            if (waitResult) {
                setResult(RESULT_OK, data);
            }
            finish();
        }
    }
}
