/*
 * Handles a callback deep link. onCreate reads the code query parameter, stores it in
 * PendingLinks.discordCode, opens a fixed Discord invite, and finishes at once, so the activity
 * never stays on screen. The presenter and view binding are defaults, and the other lifecycle
 * hooks are empty.
 */
package xyz.valsazo.gptx.mvp.schema;

import androidx.viewbinding.ViewBinding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.base.BaseActivity;
import app.base.BasePresenter;
import app.base.DefaultPresenter;

import app.viewbinding.SchemaActivityBinding;

import app.util.PendingLinks;
import app.util.SystemUtils;

import xyz.valsazo.gptx.R;

public class DiscordCallbackActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is MATCH_PARENT for both dimensions.
        getWindow().setLayout(-1, -1);
        setContentView(R.layout.activity_schema);
        Intent intent = getIntent();
        Uri data = intent.getData();
        // getData must be non-null or this throws; a link without code sets discordCode to null,
        // replacing any earlier value.
        String param = data.getQueryParameter("code");
        SystemUtils.openUrl("https://discord.gg/exampleinvite");
        PendingLinks.discordCode = param;
        finish();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new DefaultPresenter(this);
    }

    @Override
    public final ViewBinding createViewBinding() {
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
