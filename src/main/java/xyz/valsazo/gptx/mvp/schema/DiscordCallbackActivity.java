package xyz.valsazo.gptx.mvp.schema;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import pp.BaseActivity;
import pp.BasePresenter;
import pp.CAIRulesPresenter;

import app.viewbinding.SchemaActivityBinding;

import t5.ShowFlags;
import t5.ChatMessageMapper;

import xyz.valsazo.gptx.R;

public class DiscordCallbackActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is MATCH_PARENT for both width and height.
        getWindow().setLayout(-1, -1);
        setContentView(R.layout.activity_schema);
        Intent intent = getIntent();
        Uri data = intent.getData();
        // getQueryParameter returns null when the URI has no code parameter.
        String param = data.getQueryParameter("code");
        ChatMessageMapper.openUrl("https://discord.gg/exampleinvite");
        // Stored statically for later use; the activity finishes at once and shows nothing itself.
        ShowFlags.discordCode = param;
        finish();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new CAIRulesPresenter(this);
    }

    @Override
    public final p4.a createBinding() {
        return SchemaActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void onReady() {
    }

    @Override
    public final void initView() {
    }
}
