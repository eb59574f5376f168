/*
 * Base RxJava observer for server calls that sorts each failure into an error type, turns server
 * error codes into toast messages, and renews the login token when the server returns code 3001.
 * onError does the sorting and sends API errors through handleApiError first; handleError runs
 * only when handleApiError returns false, or for the other error types. Subclasses override onNext
 * for results and handleError for their own fallback. The Disposable saved in onSubscribe lets
 * callers cancel through dispose. Token renewal uses a nested observer that writes the new token
 * into the stored account, or clears the user and opens the login screen.
 */
package com.beltavo.zhyl.user.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.utils.NetUtils;
import com.beltavo.zhyl.user.view.LoginActivity;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class MyObserver<T> implements Observer<T> {
    private static final String TAG = MyObserver.class.getSimpleName();
    /**
     * Set by onSubscribe, so dispose does nothing until a subscription has started.
     */
    private Disposable mDisposable;
    /**
     * Used both for toasts and to start LoginActivity when the login is no longer valid.
     */
    private Context mContext;

    public MyObserver(Context context) {
        mContext = context;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        mDisposable = d;
    }

    /**
     * Empty by default; subclasses override it to use the result, as the refreshToken observer
     * does after calling super.
     */
    @Override
    public void onNext(@NonNull T t) {
    }

    /**
     * Cancels only this observer's own subscription, not the nested one started by refreshToken.
     */
    public void dispose() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    // Api层错误
    final public static int API_ERROR = 0;
    // 数据解析(Response转化为Model)错误
    final public static int JSON_ERROR = 2;
    // 网络请求错误
    final public static int HTTP_ERROR = 3;
    // 网络异常
    final public static int NET_ERROR = 4;
    // 未知错误
    final public static int UNKNOWN_ERROR = 5;

    /**
     * Final so every subclass gets the same sorting; behaviour is changed through handleApiError
     * and handleError instead.
     */
    @Override
    public final void onError(@NonNull Throwable e) {
        // The initial 0 equals API_ERROR, but every branch below overwrites it.
        int type = 0;
        if (e instanceof ApiException) { // API
            type = API_ERROR;
            ApiException exception = (ApiException) e;
            MyLog.e(TAG, String.format("接口错误:[code=%d,msg=%s]", exception.getCode(), e.getMessage()) + e.toString());
        } else if (e instanceof JsonIOException || e instanceof JsonSyntaxException) {
            type = JSON_ERROR;
            MyLog.e(TAG, "Json解析错误:" + e.toString());
        } else if (e instanceof HttpException) {   // http
            type = HTTP_ERROR;
            MyLog.e(TAG, "HTTP错误:" + e.toString());
        } else if (e instanceof IOException) { // IO错误，无网络时按接口错误处理
            // With no network, the IOException is swapped for an ApiException with code -999998.
            // That code is not in errorCodeJson and the message is not empty, so handleApiError
            // shows "请检测网络连接", returns true, and handleError is skipped.
            if (!NetUtils.hasNet()) {
                type = API_ERROR;
                e = new ApiException(-999998, "请检测网络连接");
            } else {
                type = NET_ERROR;
                MyLog.e(TAG, "网络异常：" + e.toString());
            }
        } else { // 未知错误
            type = UNKNOWN_ERROR;
            MyLog.e(TAG, "未知错误:" + e.toString());
        }
        // The casts hold because API_ERROR is only set when e is an ApiException, either the
        // original or the one made for no network. Code 401 returns here without a toast and
        // without calling handleApiError or handleError.
        if (type == API_ERROR && (((ApiException) e).getCode() == 401 || handleApiError((ApiException) e))) {
            return;
        }
        // Reached for JSON, HTTP, network and unknown errors, and for API errors that
        // handleApiError did not handle.
        handleError(type, e);
    }


    /**
     * Maps decimal error codes, as string keys, to the message shown to the user. handleApiError
     * reads it for codes it has no special case for.
     */
    public static final String errorCodeJson = "{\"6001\": \"手机号格式不正确\",\"6002\": \"密码格式不正确\",\"6003\": \"图片验证码错误\",\"6004\": \"短信验证码不正确\",\"6005\": \"用户不存在\",\"6006\": \"用户密码错误\",\"6007\": \"用户状态异常\",\"6008\": \"用户未认证\",\"6009\": \"用户名格式不正确\",\"6010\": \"地址不能为空\",\"6011\": \"真实姓名不能为空\",\"6012\": \"用户注册角色不能为空\",\"6013\": \"用户存在\",\"6014\": \"省市区不能为空\",\"6015\": \"电话不能为空\",\"6016\": \"服务项不能为空\",\"6017\": \"联系地址不存在\",\"6018\": \"日期不能大于当前日期\",\"6019\": \"身份证号码格式不正确\",\"6020\": \"结束时间需大于开始时间\",\"6021\": \"新密码与旧密码一致\",\"6022\": \"需求时间需大于当前时间\",\"6023\": \"Excel文件读取失败\",\"6024\": \"称谓不能为空\",\"6025\": \"关联用户已经存在\",\"6026\": \"关联用户失败\",\"6027\": \"删除的关联用户不存在\",\"6028\": \"更新的关联用户不存在\",\"6029\": \"关联用户不存在\",\"6030\": \"关联成功并创建账号\",\"6031\": \"没有关联任何用户\",\"6032\": \"用户经纬度不能为空\",\"6033\": \"账户没有绑定该手机号\",\"6034\": \"用户权限不够\",\"6035\": \"机构不存在\",\"6036\": \"用户已注册\",\"6037\": \"用户已关联机构\",\"6038\": \"您不是管理员无法登陆\",\"6039\": \"机构不存在\",\"6040\": \"商品ID错误\",\"6041\": \"用户未绑定手机号\",\"6042\": \"注册方式不支持\",\"6043\": \"未绑定机构，请联系机构 \",\"6044\": \"用户已绑定OPENID\",\"6045\": \"不能关联自己\",\"6050\": \"获取默认地址失败\",\"6051\": \"获取机构管理员失败\",\"6052\": \"获取机构管理员为空\",\"6053\": \"获取用户信息失败\",\"6054\": \"角色ID已存在\",\"6055\": \"角色名称已存在\",\"6056\": \"角色不存在\",\"6057\": \"存在子路由信息\",\"6058\": \"存在子资源信息\",\"6059\": \"不能下单给自己\",\"6060\": \"无法指派\",\"6061\": \"今日已签到\",\"6062\": \"用户不能被删除\",\"6063\": \"积分不足\",\"6064\": \"支付密码未设置\",\"6065\": \"支付密码错误\",\"6066\": \"支付密码已设置\",\"6067\": \"当前登录用户与手机号不匹配\",\"6068\": \"身份证号码不匹配\",\"6069\": \"支付码不能重复使用请刷新 \",\"6070\": \"支付码已过期请刷新 \",\"6071\": \"支付码错误\",\"6072\": \"收款方非法\",\"6500\": \"工单LogicResultEnum开始\",\"6501\": \"没有权限操作当前任务\",\"6502\": \"工单已经被认领\",\"6503\": \"工单还没被认领,请先认领任务再操作\",\"6504\": \"用户不是当前任务后选者\",\"6505\": \"当前任务不能取消\",\"6506\": \"工单不存在\",\"6507\": \"参数错误\",\"6508\": \"不发送消息给机构\",\"6509\": \"请选择拒绝理由\",\"6510\": \"请选择取消理由\",\"7001\": \"用户实时位置不存在\",\"8000\": \"项目名称不能为空\",\"8001\": \"站点不能为空\",\"8002\": \"参数错误\",\"8003\": \"该服务已经评论\",\"8004\": \"目标ID错误\",\"8005\": \"已经点赞\",\"8006\": \"消费卷已保存发布失败 \",\"8007\": \"发布消费卷计划,没有权限\",\"8008\": \"消费卷已经过期\",\"8009\": \"消费卷已被发放\",\"8010\": \"只能更新待发放的消费卷\",\"8011\": \"没有权限更新消费卷计划\",\"8012\": \"消费卷计划不存在\",\"8013\": \"不能删除的消费卷\",\"8014\": \"消费卷不存在\",\"8015\": \"没有权限认领消费卷\",\"8016\": \"消费卷已经被领取\",\"8018\": \"请选择支付方式\",\"8019\": \"订单不存在\",\"8020\": \"订单已支付\",\"8021\": \"订单不需要支付\",\"8022\": \"不支持的支付方式\",\"8023\": \"没有可用的消费券\",\"8024\": \"存在不可用的消费券\",\"8025\": \"消费券余额不足\",\"8026\": \"待支付记录不存在\",\"8027\": \"余额不足\",\"8028\": \"appId不存在\",\"8029\": \"会员卡不存在\",\"8030\": \"不可用的会员卡\",\"8031\": \"过期的会员卡\",\"8032\": \"卡交易不存在\",\"8033\": \"失效的卡交易\",\"8034\": \"重复的订单\",\"8035\": \"金额不为正数\",\"8036\": \"不可用于该商户\",\"8037\": \"副卡错误\",\"8038\": \"支付密码被冻结\",\"8039\": \"下单人不匹配\",\"10002\": \"手机号码数量超过限制\",\"10003\": \"非法手机号\",\"10004\": \"业务限流\",\"10005\": \"黑名单管控\",\"10006\": \"账户余额不足\",\"10007\": \"消息无效\",\"10008\": \"消息数量超过1000\",\"10502\": \"无效的城市名称\",\"10503\": \"不存在的区域\",\"11002\": \"血糖数据异常\"}";
    //错误类型提示
    protected void handleError(int type, Throwable e) {
    }

    //错误的类型的提示
    protected boolean handleApiError(ApiException e) {
        // Code 0 gets a generic server-error toast instead of a table lookup.
        if (e.getCode() == 0) {
            ToastTool.showToast(mContext, "服务器错误，请稍后再试");
        } else if (e.getCode() == 8017 || e.getCode() == 6064) {
            // 不提示，视为已处理
        } else if (e.getCode() == 3001) {//token过期，重新获取token
            // A refresh needs both the stored phone and token; without either, the user is cleared
            // and sent to login right away.
            if (!TextUtils.isEmpty(UserManager.get().getPhone()) &&
                    !TextUtils.isEmpty(UserManager.get().getToken())) {
                Map<String, Object> map = new HashMap<>();
                map.put("phone", UserManager.get().getPhone());
                map.put("token", UserManager.get().getToken());
                refreshToken(map);
            } else {
                MyLog.i(TAG, "3001   refreshToken---------null");
                ToastTool.showToast(mContext, "登录失效，请重新登录");
                UserManager.get().setUser(null);
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }

        } else {
            // Code -999999 falls through to return true with no toast, so handleError is not
            // called for it either.
            if (e.getCode() != -999999) {
                // The key is matched with its quotes and colon, so code 600 does not match inside
                // "6001". For example, 6005 matches and shows the message stored under "6005".
                if (errorCodeJson.contains("\"" + e.getCode() + "\":")) {
                    JSONObject object = null;
                    try {
                        // The whole table is parsed again on each lookup; a parse failure only
                        // prints the stack trace and still returns true.
                        object = new JSONObject(errorCodeJson);
                        ToastTool.showToast(mContext, object.optString("" + e.getCode()));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                } else {
                    // Returning false for a code that is not in the table and has no message lets
                    // onError pass the error on to handleError.
                    if (TextUtils.isEmpty(e.getMessage())) {
                        return false;
                    }
                    ToastTool.showToast(mContext, e.getMessage());
                }
            }

        }
        return true;
    }

    @Override
    public void onComplete() {

    }

    //刷新token
    public void refreshToken(Map<String, Object> map) {

        // The nested observer reuses this class's error sorting, with the 3001 case overridden
        // below.
        DataManager.get().refreshToken(map)
                .subscribe(new MyObserver<ResultMsg>(mContext) {
                    @Override
                    public void onNext(@NonNull ResultMsg s) {
                        super.onNext(s);
                        // The response body, turned into a string, becomes the new token.
                        String token = String.valueOf(s.respBody);
                        UserManager.Account oldAccount = UserManager.get().getAccount();
                        // If no account is stored, the new token is dropped.
                        if (oldAccount != null) {
                            MyLog.i(TAG, "old token:" + oldAccount.token);
                            MyLog.i(TAG, "new token:" + token);
                            oldAccount.token = token;
                            UserManager.get().setUser(oldAccount);
                        }
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        super.handleError(type, e);

                    }

                    // Without this override, a 3001 returned by the refresh call would reach the
                    // base handleApiError and start yet another refresh.
                    @Override
                    protected boolean handleApiError(ApiException e) {
                        // If the refresh itself returns 3001, the user is logged out here and
                        // the error counts as handled; other errors go to super.
                        if (e.getCode() == 3001) {
                            ToastTool.showToast(mContext, "登录失效，请重新登录");
                            UserManager.get().setUser(null);
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            return true;
                        }
                        // Other codes get the same table lookup and toasts as any other request.
                        return super.handleApiError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


}
