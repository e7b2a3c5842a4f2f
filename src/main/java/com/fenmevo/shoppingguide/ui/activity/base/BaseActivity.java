/*
 * Base screen that fixes the order of setup steps for every subclass and reports page start and
 * end to StatSdk. onCreate reads the launching Intent and creates a fresh CompositeSubscription.
 * It then runs initBeforeLayout, inflates getLayoutId(), binds ButterKnife fields, and calls
 * initView, initData and initListener in that order. Registration with ActivityCollector happens
 * between initData and initListener. onResume and onPause bracket each visible period with
 * StatSdk.onPageStart and onPageEnd, and onDestroy unregisters the activity.
 */
package com.fenmevo.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import rx.subscriptions.CompositeSubscription;

import com.fenmevo.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.core.StatSdk;

/**
 * 页面基类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener{
    /** 接收上个页面传递过来的Intent */
    protected Intent intent;

    /**
     * Nothing here assigns it, and onResume appends it to its log line, so the line ends in "null"
     * unless a subclass sets it.
     */
    protected String tag = null;

    protected CompositeSubscription subscriptions;

    /**
     * 在setContentView之前调用
     */
    protected abstract void initBeforeLayout();

    /**
     * 数据的初始化，在initView之后调用
     * @param savedInstanceState onCreate传入的状态
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 控件的初始化 <br>
     * 必须在onCreate中调用
     */
    public abstract void initView();

    protected abstract void initListener();

    /**
     * 必须返回当前布局的文件id
     */
    public abstract int getLayoutId();


    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        intent = this.getIntent();
        subscriptions = new CompositeSubscription();

        initBeforeLayout();
        setContentView(getLayoutId());

        // Binding needs the inflated layout, so @Bind fields are usable only from initView onward
        // and never in initBeforeLayout.
        ButterKnife.bind(this);

        initView();

        initData(savedInstanceState);

        ActivityCollector.addActivity(this);

        initListener();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }


    // -===========统计相关===================================================
    @Override
    protected void onPause()
    {
        super.onPause();
        if(intent.getStringExtra("intent_tag")!=null && !intent.getStringExtra("intent_tag").equals("null")) {
            String suffix = "-"+intent.getStringExtra("intent_tag");
        }
        LogUtil.log("BaseActivity_onPause--className-->" + this.getClass().getSimpleName());
        StatSdk.onPageEnd();
    }

    @Override
    protected void onResume(){
        super.onResume();
        LogUtil.log("BaseActivity_onResume--className-->" + this.getClass().getSimpleName() + tag);
        String suffix;
        // The page name gets "-" plus the intent_tag extra when that extra is present and is not
        // the literal text "null". For example, class X launched with tag "sale" reports "X-sale",
        // and without the extra it reports just "X".
        if(intent.getStringExtra("intent_tag")!=null && !intent.getStringExtra("intent_tag").equals("null")) {
            suffix = "-"+intent.getStringExtra("intent_tag");
        } else {
            suffix = "";
        }
        StatSdk.onPageStart(this.getClass().getSimpleName()+suffix);
    }
}
