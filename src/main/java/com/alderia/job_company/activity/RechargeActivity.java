/*
 * Lets the user recharge their balance through either Alipay or WeChat Pay. The user picks a
 * method icon, enters an amount and confirms, which asks the server to create a charge order of
 * the matching kind. On the Alipay path, mHandler stores the returned order, fetches platform
 * settings, and then pay builds a signed order string and runs the Alipay SDK on a worker thread.
 * The worker posts its result to handler, and a success there queries the server for the order
 * state. On the WeChat path, mHandler builds a PayReq from the server's reply and sends it to the
 * WeChat app. The fields object, plat and price are shared between these steps and must be set
 * before pay runs.
 */
package com.alderia.job_company.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.sytetor.utils.L;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alderia.job_company.R;

import http.HttpTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import model.OrderObject;
import model.Platfrom;
import model.User;
import model.WXPayModel;

import util.Contants;
import util.PreferencesUtil;
import util.ToolFunction;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private EditText Recharge_yuan;
    private ImageView Recharge_apply_zhifubao, Recharge_apply_weixin;
    private Button Recharge_sure_apply;
    private WXPayModel mWXPayModel;
    private IWXAPI api;
    private String token;
    private User user;
    private String price;
    private OrderObject object, againOrder;
    private Platfrom plat;
    private int type = 0;
    private final int PAY_WAY = 100, BALANCE = 101, COUPONS = 102, INVOICE = 103, ADDRESS = 104;

    public RechargeActivity() {
        super(R.layout.recharge, true);
    }

    @Override
    protected void getData() {
        token = PreferencesUtil.getStringPreferences(this, "token");
        user = getUserData();
    }

    @Override
    protected void findView() {
        Recharge_yuan = (EditText) findViewById(R.id.Recharge_yuan);
        Recharge_apply_zhifubao = (ImageView) findViewById(R.id.Recharge_apply_zhifubao);
        Recharge_apply_weixin = (ImageView) findViewById(R.id.Recharge_apply_weixin);
        Recharge_sure_apply = (Button) findViewById(R.id.Recharge_sure_apply);
        Recharge_apply_zhifubao.setOnClickListener(this);
        Recharge_apply_weixin.setOnClickListener(this);
        Recharge_sure_apply.setOnClickListener(this);
    }

    /**
     * Receives only the Alipay result posted from the thread started in pay. Its codes 1 and 2
     * overlap mHandler's, which is harmless because the two handlers are separate objects.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。向服务端查询订单状态
                        HttpTask.queryOrder(getApplicationContext(), mHandler, false, token, user.getId(), "2", object.getOutTradeNo());
                        Log.i("queryOrder", user.getId() + " 2 " + object.getOutTradeNo());
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 支付结果确认中
                    } else {
                        L.i("resultStatus=" + resultStatus);
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1111: // 网络错误
                    showToast("网络错误");
                    break;
                case 1:
                    // The order is kept because both getOrderInfo and the later queryOrder read
                    // its out-trade number.
                    object = (OrderObject) msg.obj;
                    HttpTask.getAlipayInfo(getBaseContext(), mHandler, false);
                    break;
                case 2:
                    showToast("操作成功！");
                    break;
                case 3:
                    showToast("操作失败！");
                    break;
                case 4:
                    showToast("操作失败！");
                    break;
                case 10: // 获取支付宝信息成功
                    plat = (Platfrom) msg.obj;
                    // pay needs both plat and object, so it can only run after codes 1 and 10 have
                    // arrived in that order.
                    pay();
                    break;
                case 12:
                    againOrder = (OrderObject) msg.obj;
                    // The toast appears only when the status equals "2"; "1" or any other value is
                    // silent.
                    if (!"1".equals(againOrder.getStatus()) && "2".equals(againOrder.getStatus())) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 20:
                    mWXPayModel = (WXPayModel) msg.obj;
                    Log.i("mWXPayModel", mWXPayModel.toString());
                    // A new API instance is created and registered with APP_ID for each order
                    // reply before support is checked.
                    api = WXAPIFactory.createWXAPI(mContext, Contants.APP_ID);
                    api.registerApp(Contants.APP_ID);

                    // If the installed WeChat reports a support level below this threshold, no
                    // payment request is sent.
                    boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                    if (!isPaySupported) {
                        showToast("您的微信版本不支持微信支付，请下载最新版的微信后再试");
                    } else {
                        // The confirm button is disabled while the request is built and sent, and
                        // re-enabled right after the order query is issued.
                        Recharge_sure_apply.setEnabled(false);
                        try {
                            PayReq req = new PayReq();
                            req.appId = Contants.APP_ID;
                            req.partnerId = mWXPayModel.getPartnerid();
                            req.prepayId = mWXPayModel.getPrepayid();
                            req.nonceStr = mWXPayModel.getNoncestr();
                            req.timeStamp = mWXPayModel.getTimestamp();
                            // This fixed package value is the one the WeChat Pay SDK expects for
                            // app payments.
                            req.packageValue = "Sign=WXPay";
                            req.sign = mWXPayModel.getSign();
                            // 调用微信支付sdk支付方法
                            api.sendReq(req);
                        } catch (Exception e) {
                            Log.e("PAY_GET", "异常：" + e.getMessage());
                        }
                        // The order is queried as soon as sendReq returns, and the reply arrives
                        // as code 12.
                        HttpTask.queryOrder(getApplicationContext(), mHandler, false, token, user.getId(), "2",
                                mWXPayModel.getOutTradeNo());
                        Recharge_sure_apply.setEnabled(true);
                    }
                    break;
            }
        }
    };

    // 充值啊
    public void pay() {
        // The three arguments are ignored, because getOrderInfo reads this.price, plat and object
        // instead.
        String orderInfo = getOrderInfo("", "", "");
        String sign = sign(orderInfo);
        try {
            // A null signature becomes an empty string. If UTF-8 encoding threw, sign would keep
            // its unencoded value.
            sign = sign == null ? "" : URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The final string has the form orderInfo&sign="…"&sign_type="RSA", with the signature in
        // quotes.
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(RechargeActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result is handed to handler so that the toast and the next request run on
                // the main thread.
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void refreshView() {
        tv_title.setText("充值");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Recharge_apply_weixin:
                Recharge_apply_zhifubao.setSelected(false);
                Recharge_apply_weixin.setSelected(true);
                break;
            case R.id.Recharge_apply_zhifubao:
                Recharge_apply_zhifubao.setSelected(true);
                Recharge_apply_weixin.setSelected(false);
                break;
            case R.id.Recharge_sure_apply:
                // If neither icon is selected, type keeps its previous value (0 at first), and any
                // value other than 1 takes the WeChat branch below.
                if (Recharge_apply_zhifubao.isSelected()) {
                    type = 1;
                } else if (Recharge_apply_weixin.isSelected()) {
                    type = 2;
                }
                if (TextUtils.isEmpty(Recharge_yuan.getText().toString())) {
                    showToast("金额不能为空");
                } else {
                    // parseAmount is called twice, once to build the price string sent to the
                    // server and once for the minimum check.
                    price = ToolFunction.parseAmount(Recharge_yuan.getText().toString() + "") + "";
                    // Amounts that parse below 0.01 are refused before any order is created.
                    if (ToolFunction.parseAmount(Recharge_yuan.getText().toString() + "") < 0.01) {
                        showToast("支付金额不得少于0.01元");
                    } else {
                        if (this.type == 1) {
                            HttpTask.addChargeOrder(getBaseContext(), mHandler, false, token, user.getId(), "2", price);
                        } else {
                            HttpTask.addWexinChargeOrder(getBaseContext(), mHandler, false, token, user.getId(), "2", price);
                        }
                    }
                }
                break;
        }
    }

    // 支付宝相关

    public static final String PARTNER = "";
    public static final String SELLER = "";
    public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

    public static final String RSA_PUBLIC = "";
    /**
     * These are message codes for handler, not for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    public String getOrderInfo(String subject, String body, String price) {
        // This dereferences plat, so calling getOrderInfo before the code 10 reply throws a
        // NullPointerException.
        L.i("参数：dferde" + this.price + plat.toString());

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + plat.getPARTNER() + "\"";
        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + plat.getSELLER() + "\"";
        // 订单号
        orderInfo += "&out_trade_no=" + "\"" + object.getOutTradeNo() + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + "商品名称" + "\"";
        // 商品描述
        orderInfo += "&body=" + "\"" + "商品价格" + "\"";
        // 商品价格
        orderInfo += "&total_fee=" + "\"" + this.price + "\"";
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + plat.getNotify_url() + "\"";
        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";
        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"5m\"";
        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public String sign(String content) {
        // The string is signed with the RSA_PRIVATE constant through SignUtils, and the result is
        // URL-encoded in pay.
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * get the sign type we use. 获取签名方式
     *
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Only responses of type 5 are handled, and they are logged with their error code.
     */
    public void onResp(BaseResp resp) {
        // 5: 微信支付结果
        if (resp.getType() == 5) {
            Log.d(">>>>>>.>>>", "onPayFinish,errCode=" + resp.errCode);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("");
        }
    }

}
