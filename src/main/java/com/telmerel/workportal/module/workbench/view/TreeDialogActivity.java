package com.telmerel.workportal.module.workbench.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.common.UrlConstant;
import com.telmerel.workportal.module.workbench.bean.TreeBean;
import com.telmerel.workportal.module.workbench.presenter.WorkbenchPresenter;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地点：按服务台加载地点树，逐级展开，点到没有下级的地点时返回它（ITServiceActivity.TREE_BEAN_DATA）
 */
public class TreeDialogActivity extends BaseActivity {

    private List<TreeBean> allNodes = new ArrayList<>();
    //当前显示的层级，按 path 逐级进入；顶层节点的 path 为 ","
    private final List<TreeBean> parents = new ArrayList<>();
    private final List<TreeBean> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView titleTv;
    private boolean isZh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowFloatball = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tree_dialog_activity);
        isZh = MultiLanguageUtil.getInstance().getLanguageFlag(this).contains("zh");
        titleTv = findViewById(R.id.title_tv);
        ListView listView = findViewById(R.id.tree_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            TreeBean node = shown.get(position);
            if (children(node).isEmpty()) {
                setResult(RESULT_OK, new Intent().putExtra(ITServiceActivity.TREE_BEAN_DATA, node));
                finish();
            } else {
                parents.add(node);
                showLevel();
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(v -> onBackPressed());

        String serviceType = getIntent().getStringExtra(ITServiceActivity.SERVICE_TYPE);
        String url;
        if (ITServiceActivity.WY_SERVICE_TYPE.equals(serviceType)) {
            url = UrlConstant.WY_ROOM_TREE;
        } else if (ITServiceActivity.ZF_SERVICE_TYPE.equals(serviceType)) {
            url = UrlConstant.ZF_ROOM_TREE;
        } else {
            url = UrlConstant.IT_ROOM_TREE;
        }
        new WorkbenchPresenter(this).getRoomTree(url, new CommonPostView<List<TreeBean>>() {
            @Override
            public void postSuccess(ResultInfo<List<TreeBean>> resultInfo) {
                allNodes = resultInfo.getResult() == null ? new ArrayList<>() : resultInfo.getResult();
                showLevel();
            }

            @Override
            public void postError(String errorMsg) {
                ToastUtil.info(TreeDialogActivity.this, errorMsg);
            }
        });
    }

    /**
     * 下级节点：path 等于本节点的 path 加上本节点的 id
     */
    private List<TreeBean> children(TreeBean node) {
        String path = node == null ? "," : node.getPath() + node.getId() + ",";
        List<TreeBean> list = new ArrayList<>();
        for (TreeBean bean : allNodes) {
            if (path.equals(StringUtils.isEmpty(bean.getPath()) ? "," : bean.getPath())) {
                list.add(bean);
            }
        }
        return list;
    }

    private void showLevel() {
        TreeBean parent = parents.isEmpty() ? null : parents.get(parents.size() - 1);
        titleTv.setText(parent == null ? getString(R.string.it_select_address) : name(parent));
        shown.clear();
        shown.addAll(children(parent));
        adapter.clear();
        for (TreeBean bean : shown) {
            adapter.add(name(bean));
        }
        adapter.notifyDataSetChanged();
    }

    private String name(TreeBean bean) {
        return isZh || StringUtils.isEmpty(bean.getEnglishName()) ? bean.getChineseName() : bean.getEnglishName();
    }

    @Override
    public void onBackPressed() {
        //先逐级返回，顶层时关闭（不改变已选地点）
        if (parents.isEmpty()) {
            super.onBackPressed();
        } else {
            parents.remove(parents.size() - 1);
            showLevel();
        }
    }

    public static void openActivity(Activity activity, int requestCode, String serviceType) {
        Intent intent = new Intent(activity, TreeDialogActivity.class);
        intent.putExtra(ITServiceActivity.SERVICE_TYPE, serviceType);
        activity.startActivityForResult(intent, requestCode);
    }
}
