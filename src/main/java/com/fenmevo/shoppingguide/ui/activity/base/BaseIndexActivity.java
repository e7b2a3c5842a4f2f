/*
 * Base for the index screen, using the same fixed setup sequence as BaseActivity but without
 * initBeforeLayout, statistics or a tag field. onCreate inflates getLayoutId(), binds ButterKnife,
 * runs initView, initData and initListener, registers with ActivityCollector and finally calls
 * initAfterCreate. Because of that order, initAfterCreate sees all views, data and listeners
 * ready. onDestroy unregisters the activity from ActivityCollector.
 */
package com.fenmevo.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import rx.subscriptions.CompositeSubscription;

/**
 * 首页基类
 */
public abstract class BaseIndexActivity extends AppCompatActivity implements View.OnClickListener {
    /** 接收上个页面传递过来的Intent */
    protected Intent intent;


    protected CompositeSubscription subscriptions;


    /**
     * 必须返回当前布局的文件id
     */
    public abstract int getLayoutId();

    /**
     * 数据的初始化，在initView之后调用
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 控件的初始化 <br>
     * 必须在onCreate中调用
     */
    public abstract void initView();

    public abstract void initListener();


    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        intent = this.getIntent();
        subscriptions = new CompositeSubscription();

        setContentView(getLayoutId());

        ButterKnife.bind(this);

        initView();

        initData(savedInstanceState);

        initListener();

        // Listeners are set before registration here, the reverse of BaseActivity, where
        // registration comes before initListener.
        ActivityCollector.addActivity(this);

        initAfterCreate();
    }

    /** OnCreate()方法中的代码执行完毕后，此方法才会执行 */
    protected abstract void initAfterCreate();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * Unlike BaseActivity, pause and resume make no StatSdk calls and log nothing.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
