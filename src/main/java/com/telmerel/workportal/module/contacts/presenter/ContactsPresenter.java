/*
 * Sends the contacts module's server queries and turns their JSON replies into beans for a
 * CommonPostView. Each public query builds a POST through request(), which tags it with this
 * presenter and adds the logged-in user's bearer token, then hands it to post() with the Type of
 * the expected result. post() checks the reply's success flag through ResultInfo, parses the
 * result field with Gson into that Type, and calls postSuccess. A failed flag, a parse exception
 * or a network error each call postError with the same localized message.
 */
package com.telmerel.workportal.module.contacts.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.callback.StringCustomCallback;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.common.UrlConstant;
import com.telmerel.workportal.module.contacts.bean.AddressOrgBean;
import com.telmerel.workportal.module.contacts.bean.DocInfoBean;
import com.telmerel.workportal.module.contacts.bean.PersonnelDetailsBean;
import com.telmerel.workportal.module.contacts.bean.ProjectReportingRelationBean;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 通讯录：组织架构、人员信息、汇报关系、部门文档
 */
public class ContactsPresenter {
    private Context context;

    public ContactsPresenter(Context context) {
        this.context = context;
    }

    /**
     * 服务端语言：英文为2，其它为1
     */
    public static int getLanguageId(Context context) {
        // Static so that screens can compute it and pass it to getContactInformation, which takes
        // the id as a parameter.
        return MultiLanguageUtil.getInstance().getLanguageFlag(context).equals("en") ? 2 : 1;
    }

    /**
     * 人员详细信息，guid为空时查询当前登录人
     */
    public void getContactInformation(String guid, int languageId, final CommonPostView<PersonnelDetailsBean> commonPostView) {
        // Unlike the organization queries, this one takes the language id from the caller rather
        // than from this presenter's context.
        post(request(UrlConstant.ADDRESSSTAFFQUEY).params("guid", guid).params("languageId", languageId),
                PersonnelDetailsBean.class, commonPostView);
    }

    /**
     * 汇报关系：上级、项目上级、下属、项目下属
     */
    public void getProjectReportingRelationQuery(String guid, final CommonPostView<ProjectReportingRelationBean> commonPostView) {
        post(request(UrlConstant.REPORTING_RELATION_QUERY).params("guid", guid), ProjectReportingRelationBean.class, commonPostView);
    }

    /**
     * 顶级组织，当前登录人所在的排在第一个
     */
    public void getAddressTopOrgQuery(final CommonPostView<List<AddressOrgBean>> commonPostView) {
        // A TypeToken subclass is needed because a class literal cannot carry the List element
        // type. Without it, Gson would build maps instead of AddressOrgBean objects.
        post(request(UrlConstant.ADDRESSTOPORGQUERY).params("languageId", getLanguageId(context)),
                new TypeToken<List<AddressOrgBean>>() {
                }.getType(), commonPostView);
    }

    /**
     * 部门信息、下级部门和人员
     */
    public void getAddressOrgQuery(int orgId, final CommonPostView<AddressOrgBean> commonPostView) {
        // Keys on the numeric orgId, whereas the document query keys on the organization GUID.
        post(request(UrlConstant.ADDRESSORGQUERY).params("orgId", orgId).params("languageId", getLanguageId(context)),
                AddressOrgBean.class, commonPostView);
    }

    /**
     * 根据组织GUID获取文档信息
     */
    public void getDocInfosByOrgGuid(String orgGuid, final CommonPostView<List<DocInfoBean>> commonPostView) {
        post(request(UrlConstant.GET_DOC_INFOS_BY_ORG_GUID).params("orgGuid", orgGuid),
                new TypeToken<List<DocInfoBean>>() {
                }.getType(), commonPostView);
    }

    /**
     * Tagging with this presenter lets OkGo cancel these requests by tag. The token is read on
     * every call, so the next request picks up a refreshed login.
     */
    private PostRequest<String> request(String url) {
        return OkGo.<String>post(url)
                .tag(this)
                .headers("Authorization", "Bearer " + MainApp.getApp().getLoginUser().getAccess_token());
    }

    /**
     * T is fixed by the caller's CommonPostView, while type is what actually drives Gson. The two
     * must describe the same shape, because the assignment to result is unchecked.
     */
    private <T> void post(PostRequest<String> request, final Type type, final CommonPostView<T> commonPostView) {
        request.execute(new StringCustomCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                try {
                    // Only ResultInfo's success flag is relied on before its result is replaced
                    // below.
                    ResultInfo<T> resultInfo = new ResultInfo<>(json);
                    if (resultInfo.isSuccess()) {
                        // The result field is extracted with org.json and reparsed with Gson
                        // against the runtime Type, since T is erased and only the passed Type
                        // tells Gson what to build. For example, the top-org query's result array
                        // becomes a List<AddressOrgBean>.
                        resultInfo.result = new Gson().fromJson(new JSONObject(json).get("result").toString(), type);
                        commonPostView.postSuccess(resultInfo);
                    } else {
                        // Server-reported failures get the same generic message as network errors,
                        // and the server's own message is not passed on.
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                } catch (Exception e) {
                    // Any parse error, such as a missing result key or a type mismatch, becomes
                    // postError so the view still gets a callback. An exception thrown inside
                    // postSuccess also lands here.
                    e.printStackTrace();
                    commonPostView.postError(context.getString(R.string.server_net_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                //请求失败
                commonPostView.postError(context.getString(R.string.server_net_error));
            }
        });
    }
}
