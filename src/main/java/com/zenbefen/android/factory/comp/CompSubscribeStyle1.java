/*
 * Shows a list of subscribable columns as a block inside a host list, and lets the user subscribe
 * to or unsubscribe from each one. setModule_data reads the configuration and builds the view,
 * which starts getSubscribeData. That method renders any cached response for the list URL at once,
 * then requests the URL, saves the reply and renders it again through setListDataToView.
 * setListDataToView rebuilds the item cards, toggles visibility and hasData, and notifies the
 * adapter given to setAdapter. After a successful subscribe or unsubscribe the component reloads
 * and posts an event; other instances receive it in onEventMainThread and reload too. Before
 * setModule_data runs, module_data is null and any fetch returns at once.
 */
package com.zenbefen.android.factory.comp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.comp.bean.CompSubscribeBean;
import com.zenbefen.android.factory.comp.compsubscribestyle1.R;
import com.zenbefen.android.factory.comp.util.CompSubscribeDataPrase;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompSubscirbeBase;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 功能 订阅列表组件
 */

public class CompSubscribeStyle1 extends CompSubscirbeBase{

    private static final String TAG = "CompSubscribeStyle1";
    /**
     * Static, so every instance shares it; each constructor assigns it again from
     * Util.getFinalDb(). It holds the cached list responses.
     */
    private static FinalDb fdb;
    private Map<String , String> module_data;
    private String subscribeTitle;
    /**
     * Read as an integer index in setDataList. The empty default fails to parse, so the component
     * is then not inserted.
     */
    private String subscribeLine;				//订阅列表出现位置
    private float topMargin;					//上间距
    private float bottomMargin;				//下间距
    private String showTopLine;
    private String showBottomLine;
    private String detailLink;
    /**
     * Kept untyped; notifyData refreshes it only when it is a BaseAdapter or a
     * RecyclerView.Adapter, and ignores any other type.
     */
    private Object adapter;
    /**
     * Taken from "uniqueid" and passed to goLogin when a subscribe tap needs the user to log in.
     */
    private String sign;
    /**
     * True while a list request is pending; getSubscribeData returns early while it is set. Both
     * response callbacks clear it, and refreshData and initView clear it first so they always send
     * a new request.
     */
    private boolean isLoading;
    private Context context ;
    private String statiticsPreAction;

    private View subscirbe1_sl_top_line ;
    private TextView subscirbe1_sl_tv_title ;
    private LinearLayout subscirbe1_sl_ll_layout ;
    private View subscirbe1_sl_bottom_line ;

    /**
     * Set when a subscribe tap opens the login flow; onLoginSuccess clears it, so a login callback
     * reloads the list only once per tap.
     */
    private boolean isFirst = false;

    private boolean hasData = false ;
    public CompSubscribeStyle1(Context context) {
        super(context);
        this.context = context ;
        fdb = Util.getFinalDb();
        // The instance is registered with the event bus on construction, and again when it is
        // attached; onDetachedFromWindow unregisters it.
        EventUtil.getInstance().register(this) ;
    }

    public static CompSubscirbeBase getInstance(Context context) {
        return new CompSubscribeStyle1(context);
    }

    @Override
    public void setParams(String pre) {
        this.statiticsPreAction = pre ;
    }

    @Override
    public CompSubscirbeBase setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
        setModuleData();
        initView(context);
        return this ;
    }

    @Override
    public ArrayList setDataList(ArrayList dataList, Object object) {
        if(dataList == null){
            dataList = new ArrayList() ;
        }
        try {
            int pos = Integer.parseInt(subscribeLine) ;
            if(pos >= dataList.size()){
                pos = dataList.size() ;
            }
            dataList.add(pos , object) ;
        }catch (Exception e){

        }
        return dataList ;
    }

    @Override
    public CompSubscirbeBase setAdapter(Object adapter) {
        this.adapter = adapter ;
        return this;
    }

    @Override
    public CompSubscribeStyle1 refreshData() {
        isLoading = false ;
        getSubscribeData() ;
        return this;
    }

    @Override
    public boolean hasData() {
        LogUtil.i("ivy", "hasData="+hasData) ;
        return hasData;
    }

    @Override
    public void setSubscribe_pos(int pos) {

    }

    public void setModuleData(){
        // Title defaults to "1" and both lines default to shown ("1"). Margins default to 0, and
        // the detail link and subscribeLine default to empty. The background comes from
        // attrs/listBackground, with white as the fallback.
        sign = ConfigureUtils.getSingleValue(module_data ,"uniqueid" , "" ) ;

        subscribeTitle = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/subscribeTitle", "1");
        subscribeLine = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/subscribeLine", "");
        topMargin = ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSubscribe/topMargin", 0);
        bottomMargin = ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSubscribe/bottomMargin", 0);
        showTopLine = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/showTopLine", "1");
        showBottomLine = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/showBottomLine", "1");
        detailLink = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/detailLink", "");
        setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffffff"));
    }

    private void initView(Context context){
        // Inflated with no parent and then added with explicit FrameLayout params, so the
        // configured margins (converted by Util.toDip) set the outer spacing.
        View view = LayoutInflater.from(context).inflate(R.layout.subscribe1_layout , null) ;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT ,
                FrameLayout.LayoutParams.WRAP_CONTENT) ;
        params.topMargin = Util.toDip(topMargin) ;
        params.bottomMargin = Util.toDip(bottomMargin) ;
        addView(view , params) ;

        subscirbe1_sl_top_line = view.findViewById(R.id.subscirbe1_sl_top_line);
        subscirbe1_sl_tv_title = (TextView) view.findViewById(R.id.subscirbe1_sl_tv_title);
        subscirbe1_sl_ll_layout = (LinearLayout) view.findViewById(R.id.subscirbe1_sl_ll_layout);
        subscirbe1_sl_bottom_line = view.findViewById(R.id.subscirbe1_sl_bottom_line);
        // Each line is made visible only for the exact value "1"; any other value leaves the
        // visibility the layout defines.
        if(TextUtils.equals("1", showTopLine)){
            Util.setVisibility(subscirbe1_sl_top_line , View.VISIBLE);
        }
        if(TextUtils.equals("1", showBottomLine)){
            Util.setVisibility(subscirbe1_sl_bottom_line , View.VISIBLE);
        }
        if(!TextUtils.isEmpty(subscribeTitle)){
            subscirbe1_sl_tv_title.setText(subscribeTitle);
            Util.setVisibility(subscirbe1_sl_tv_title , View.VISIBLE);
        }
        // The block stays hidden until setListDataToView receives a non-empty list.
        setVisibility(GONE);
        isLoading = false ;
        getSubscribeData() ;
    }

    /**
     * 获取数据
     */
    private void getSubscribeData(){
        Log.e(TAG , "getSubscribeData:") ;
        if(module_data == null || isLoading){
            return ;
        }
        isLoading = true ;
        // The list URL comes from the "list_subscribe" entry of the module's api map. The same URL
        // is the key for the cached response.
        Map<String ,String> api_data = ConfigureUtils.toMap(module_data.get("api"));
        final String url = ConfigureUtils.getUrl(api_data, "list_subscribe");
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        // Cached data is drawn first so the block can appear before the network answers; the fresh
        // reply then replaces it.
        if (dbListBean != null) {
            ArrayList<CompSubscribeBean> dataListBeens = CompSubscribeDataPrase.getSubscribeColumnList(dbListBean.getData());
            setListDataToView(dataListBeens);
        }
        final long start = System.currentTimeMillis() ;
        Log.e(TAG , "DataRequestUtil:") ;
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                // The raw reply is saved under the URL before rendering, so the next load can show
                // it from the cache.
                isLoading = false ;
                Log.e(TAG , "successResponse:"+(System.currentTimeMillis() - start)) ;
                ArrayList<CompSubscribeBean> dataListBeens = CompSubscribeDataPrase.getSubscribeColumnList(s);
                Util.save(fdb, DBListBean.class, s, url);
                setListDataToView(dataListBeens);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String e) {
                // On failure the current cards stay as they are; a toast appears only when the
                // device reports no connection.
                isLoading = false ;
                Log.e(TAG , "errorResponse:") ;
                if (!Util.isConnected()) {
                    CustomToast.showToast(context, com.zenbefen.android.factory.comp.compsubscribestyle1.R.string.net_error, 101);
                }
            }
        });
    }

    private void notifyData() {
        if (adapter != null) {
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
            if (adapter instanceof RecyclerView.Adapter) {
                ((RecyclerView.Adapter) adapter).notifyDataSetChanged();
            }
        }
    }


    private void setListDataToView(final ArrayList<CompSubscribeBean> dataListBeens){
        // Each call rebuilds all cards, so repeated loads do not stack duplicates.
        subscirbe1_sl_ll_layout.removeAllViews();
        // An empty or null result hides the component and sets its height to 0, so it takes no
        // space in the host list. hasData goes false, and the host adapter is notified so it can
        // drop the row. A later list with items gives it back its own height.
        if(dataListBeens == null || dataListBeens.size() == 0){
            hasData = false ;
            setVisibility(GONE);
            if (getLayoutParams() != null) {
                getLayoutParams().height = 0;
            }
            notifyData();
            return ;
        }
        setVisibility(VISIBLE);
        // The height is reset only when an earlier empty result set it to 0; any other height is
        // left alone.
        if (getLayoutParams() != null && getLayoutParams().height == 0) {
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
        hasData = true ;
        for(int i=0;i<dataListBeens.size();i++){
            final CompSubscribeBean bean = dataListBeens.get(i);
            View itemView = LayoutInflater.from(context).inflate(R.layout.subscribe1_item_layout , null) ;
            CircleImageView subscribe1_sil_imageurl = (CircleImageView) itemView.findViewById(R.id.subscribe1_sil_imageurl);
            TextView subscribe1_sil_tv_name = (TextView) itemView.findViewById(R.id.subscribe1_sil_tv_name);
            TextView subscribe1_sil_tv_biref = (TextView) itemView.findViewById(R.id.subscribe1_sil_tv_biref);
            TextView subscribe1_sil_tv_num = (TextView) itemView.findViewById(R.id.subscribe1_sil_tv_num);
            ImageView subscribe1_sil_tv_subscride = (ImageView) itemView.findViewById(R.id.subscribe1_sil_tv_subscride);

            ImageLoaderUtil.loadingImg(context , bean.getIndexpic() , subscribe1_sil_imageurl , com.zenbefen.android.factory.comp.compsubscribestyle1.R.drawable.default_logo_50 ,
                    Util.toDip(40.0F) , Util.toDip(40.0F));
            subscribe1_sil_tv_name.setText(bean.getName());
            subscribe1_sil_tv_biref.setText(bean.getBrief());
            // The count is concatenated directly in front of the localized suffix string.
            subscribe1_sil_tv_num.setText(bean.getCurrent_num()+context.getString(R.string.subscribe1_attention));
            // An is_subscribe value of "1" means the user already subscribes, so the icon offers
            // unsubscribe; any other value, null included, offers subscribe.
            if(TextUtils.equals("1" , bean.getIs_subscribe())){
                subscribe1_sil_tv_subscride.setImageResource(R.drawable.compsubscribe1_icon_unsub);
            }else {
                subscribe1_sil_tv_subscride.setImageResource(R.drawable.compsubscribe1_icon_sub);
            }
            subscribe1_sil_tv_subscride.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no user token the tap opens login instead of subscribing, and the list
                    // reloads after a successful login.
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        isFirst = true ;
                        LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                if(isFirst){
                                    isFirst = false ;
                                    getSubscribeData();
                                }
                            }
                        });
                    } else {
                        doSubscribe(bean , (ImageView)view) ;
                    }
                }
            });

            // Each card is 27% of Variable.WIDTH wide; a WIDTH of 1080 gives (int)291.6 = 291 px.
            // The first card gets a 12 dp left margin and the others 5 dp. The last card also gets
            // a 12 dp right margin, so a single card has 12 dp on both sides.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) (Variable.WIDTH * 0.27) ,
                    LinearLayout.LayoutParams.WRAP_CONTENT) ;
            if(i == 0){
                params.leftMargin = Util.toDip(12.0F) ;
            }else {
                params.leftMargin = Util.toDip(5.0F) ;
            }
            if(i == dataListBeens.size()-1){
                params.rightMargin = Util.toDip(12.0F) ;
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The detail page receives only the item id, under the key "id".
                    bundle.putString("id", bean.getId());
                    Go2Util.goTo(context, "", detailLink, "", bundle);
                }
            });
            subscirbe1_sl_ll_layout.addView(itemView , params) ;
        }
        notifyData();

    }

    /**
     * The operation, and the progress text shown meanwhile, both follow the item's current
     * is_subscribe value.
     */
    private void doSubscribe(final CompSubscribeBean bean , final ImageView tv){
        String operation ;
        if (TextUtils.equals("1", bean.getIs_subscribe())) {
            operation = "unsub";
        } else {
            operation = "sub";
        }
        String text = "订阅中";
        if (TextUtils.equals("1", bean.getIs_subscribe())) {
            text = "取消订阅中";
        }
        final Dialog progressDialog = MMProgress.showProgress(context, text , false) ;
        // Builds the action URL from "har_to_subscribe" and the item id. For example,
        // ".../subscribe" with id "7" gives ".../subscribe/7", and a trailing slash is not
        // doubled. An empty api yields "/7".
        String api =ConfigureUtils.getMultiValue(ConfigureUtils.toMap(module_data.get("api")), "har_to_subscribe", "");
        if (!TextUtils.isEmpty(api) && api.endsWith("/")) {
            api += bean.getId();
        } else {
            api += "/" + bean.getId();
        }
        String url = ConfigureUtils.getUrl(api);
        HashMap<String,Object> paramsMap = new HashMap<>() ;
        paramsMap.put("operation", operation);
        // The operation travels as a post parameter; the icon is not switched here, but redrawn by
        // the reload that follows success.
        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                MMProgress.dismissProgress(progressDialog);
                try {
                    JSONObject object = new JSONObject(s);
                    // Only a reply with success_message counts as done: it logs the follow or
                    // unfollow action, reloads the list, shows the message and tells other
                    // instances to refresh.
                    if (object.has("success_message")) {
                        if (TextUtils.equals("1", bean.getIs_subscribe())) {
                            ThirdStatisticsUtil.onNormalAction(context, bean.getName(),
                                    statiticsPreAction, bean.getId(), "订阅号", "订阅号"+ "_取消关注");
                        } else {
                            ThirdStatisticsUtil.onNormalAction(context, bean.getName(),
                                    statiticsPreAction, bean.getId(), "订阅号", "订阅号"+ "_关注");
                        }
                        getSubscribeData() ;
                        CustomToast.showToast(context, JsonUtil.parseJsonBykey(object, "success_message"));
                        // The instance's own hashCode goes with the event, so onEventMainThread
                        // can skip the sender, which is already reloading.
                        EventUtil.getInstance().post("refresh_subscribe_sign" , "action_refresh_subscribe_list" , CompSubscribeStyle1.this.hashCode()+"");
                    }
                    // Checked separately, so a reply that carries both keys shows both messages.
                    if (object.has("error_message")) {
                        CustomToast.showToast(context, JsonUtil.parseJsonBykey(object, "error_message"));
                    }
                } catch (Exception e) {}
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String e) {
                // The progress dialog is closed on both the success and the error path.
                MMProgress.dismissProgress(progressDialog);
                if (!Util.isConnected()) {
                    CustomToast.showToast(context, com.zenbefen.android.factory.comp.compsubscribestyle1.R.string.net_error, 101);
                }
            }
        }, paramsMap);


    }

    @Override
    public void hideTopLayout() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering again on attach restores event delivery after a detach has unregistered the
        // instance.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean bean) {
        // Reloads after a login success or permission failure, and after a subscription change
        // from another instance. An event carrying this instance's own hashCode is ignored.
        if(TextUtils.equals("AUTHORITY_LOGIN_SUCCESS" , bean.action) ||
                TextUtils.equals("AUTHORITY_PRMS_FAIL" , bean.action) ||
                (EventUtil.isEvent(bean ,"refresh_subscribe_sign" , "action_refresh_subscribe_list") &&
                        !TextUtils.equals( bean.object.toString() , ""+hashCode()))){//更新订阅号
            refreshData() ;
            Log.e(TAG , "onEventMainThread:"+hashCode() ) ;
        }
    }
}
