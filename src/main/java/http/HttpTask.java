/*
 * Wraps the app's server requests as static methods with no shared state: the class has no fields.
 * Each method copies its arguments into a string map under the server's parameter names. It hands
 * that map, an endpoint constant from HttpUrl and the loading flag to QZHttpUtils.doPost, or to a
 * YXHttpUtils upload call when pictures go along. The ResponseModel arrives in the over callback,
 * which compares its code with ResponseModel.CODE_SUCCESE and a few server codes. It parses the
 * body with fastjson where needed and posts one Message to the caller's Handler. The what values
 * are chosen per method, so a handler must know which call it made to read them.
 */
package http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.sytetor.model.ResponseModel;
import com.sytetor.utils.L;
import com.sytetor.utils.MyHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.ApplyRcord;
import model.BalanceDetail;
import model.CycleImage;
import model.JobObject;
import model.NewsCord;
import model.OrderObject;
import model.Platfrom;
import model.ShareModel;
import model.User;
import model.WXPayModel;

/**
 * 封装所用的请求链接
 */
public class HttpTask {

    /**
     * ----------login用户操作
     **/
    /**
     * 密码登录
     *
     * @param mContext
     * @param handler
     * @param isToast
     * @param account  账号
     * @param password 密码
     * @param token    验证的token
     */
    public static void loginByPhone(final Context mContext, final Handler handler, boolean isToast, String account, String password, String
            token) {
        // Builds the form for phone-and-password login. The keys are the names the endpoint reads,
        // so renaming a key changes the request even if the Java parameter stays the same. A null
        // argument goes into the HashMap as a null value.
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", account);
        map.put("password", password);
        map.put("token", token);
        // The outcome never comes back as a return value. It reaches the caller only as a Message
        // on the given Handler, which must therefore be non-null when over runs.
        QZHttpUtils.doPost(mContext, map, HttpUrl.LOGIN, isToast, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    // The body is turned back into text and bound to User by fastjson. If that
                    // yields null, an empty User is used instead, so the what 1 message still
                    // carries an object the handler can cast without a null check.
                    User user = JSON.parseObject(rm.getResponse().toString(), User.class);
                    if (user == null) {
                        user = new User();
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = user;
                    handler.sendMessage(msg);
                }
                //用户名已存在
                else if ("1001".equals(rm.getCode())) {
                    // Code 1001 becomes what 2 carrying the raw response rather than a User, so
                    // the handler must treat obj differently for each what value.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //验证码错误
                else if ("1003".equals(rm.getCode())) {
                    // Code 1003 becomes what 3, again with the raw response as obj.
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                } else {
                    // Every code not matched above ends here as what -1111 with the whole
                    // ResponseModel, so the handler can read both the code and the body. For
                    // example, a reply coded 1005 is not matched above and arrives as -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 三方登录的接口
     *
     * @param mContext
     * @param handler
     * @param isToast   是否显示网络请求的loading
     * @param openID    三方唯一标识码
     * @param head_icon 头像地址
     * @param nickName  昵称
     * @param type      类型
     * @param token     验证的token
     */
    public static void getThreeLogin(final Context mContext, final Handler handler, boolean isToast, String openID, String head_icon, String
            nickName, String type, String token) {
        // Sends the external account's identifier, avatar, nickname and login type. The wire keys
        // differ from the parameter names: head_icon goes as avatar, nickName as nickname and type
        // as loginType.
        Map<String, String> map = new HashMap<String, String>();
        map.put("openId", openID);
        map.put("avatar", head_icon);
        map.put("nickname", nickName);
        map.put("loginType", type);
        map.put("token", token);
        QZHttpUtils.doPost(mContext, map, HttpUrl.GETTHREELOGIN, isToast, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    // Parsing matches loginByPhone, including the empty-User fallback, but success
                    // is what 4 instead of 1. A handler that receives both kinds of login can
                    // therefore tell which one finished.
                    User user = JSON.parseObject(rm.getResponse().toString(), User.class);
                    if (user == null) {
                        user = new User();
                    }
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = user;
                    handler.sendMessage(msg);
                }
                //用户名已存在
                else if ("1001".equals(rm.getCode())) {
                    // 1001 and 1003 map to what 2 and 3 exactly as in loginByPhone, so those two
                    // values mean the same in both login flows.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //验证码错误
                else if ("1003".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                } else {
                    // Any other code is sent on as -1111 with the full ResponseModel.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 获取短信验证码
     *
     * @param mContext 上下文
     * @param handler  回调
     * @param isToast  是否显示loading加载
     * @param id       本地存储的用户标识id，未登录的用户默认为0
     * @param type     0是注册，1是忘记密码，2是更换手机号,3是手机号登录
     * @param phone    手机号码
     */
    public static void getVerifyCode(final Context mContext, final Handler handler, boolean isToast, String id, String type, String phone) {
        // id, type and phone are all sent as strings, so the caller converts numeric ids and
        // purpose codes before calling.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("type", type);
        map.put("phone", phone);
        QZHttpUtils.doPost(mContext, map, HttpUrl.GET_VERIFICATION_CODE, isToast, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    // The returned code text is forwarded unparsed as msg.obj under what 1. When
                    // that text is empty, no message is sent for the success case.
                    String code = rm.getResponse().toString();
                    if (!TextUtils.isEmpty(code)) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = code;
                        handler.sendMessage(msg);
                    }
                }
                //用户名已存在
                else if ("1001".equals(rm.getCode())) {
                    // 1001 gives what 2, 1002 gives what 3 and 1003 gives what 13, each with the
                    // raw response. 1003 here does not use 3 as the login methods do, so a handler
                    // shared with them cannot assume one server code gives the same what.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //验证码错误
                else if ("1002".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //验证码错误
                else if ("1003".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 13;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                } else {
                    // Unmatched codes go out as -1111 carrying the ResponseModel.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 注册
     *
     * @param mContext
     * @param handler
     * @param isToast     是否显示loading加载
     * @param account     注册账户
     * @param inviteCode 邀请码
     * @param password    注册密码
     */
    public static void Register(final Context mContext, final Handler handler, boolean isToast, String account, String inviteCode, String password) {
        // The map carries phone, password and inviteCode. The invite code is included whatever its
        // value, including an empty string.
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", account);
        map.put("password", password);
        map.put("inviteCode", inviteCode);
        QZHttpUtils.doPost(mContext, map, HttpUrl.REGISTER, false, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //注册成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    // Success yields what 4 with whatever fastjson returns for User. There is no
                    // empty-User replacement here, and a null response sends no message at all.
                    if (rm.getResponse() != null) {
                        User user = JSON.parseObject(rm.getResponse().toString(), User.class);
                        Message msg = new Message();
                        msg.what = 4;
                        msg.obj = user;
                        handler.sendMessage(msg);
                    }
                }
                //用户名已经存在
                else if ("1001".equals(rm.getCode())) {
                    // A duplicate-account code 1001 is what 5 and 1002 is what 6, both carrying
                    // the raw response. These numbers differ from the login and verification-code
                    // calls.
                    Message msg = new Message();
                    msg.what = 5;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //邀请码错误
                else if ("1002".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 6;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                } else {
                    // Remaining codes become -1111 with the ResponseModel.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 完成重设密码的操作
     *
     * @param mContext
     * @param handler
     * @param isToast  是否显示loading图标
     * @param type     类型
     * @param phone    手机号码
     * @param password 新密码
     */
    public static void resetPassword(final Context mContext, final Handler handler, boolean isToast, String type, String phone, String
            password) {
        // Only type, phone and the new password are sent; no token is part of this request.
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("phone", phone);
        map.put("password", password);
        QZHttpUtils.doPost(mContext, map, HttpUrl.RESETPASSWORD, false, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    // Success sends what 4 with no obj, and only when the response is non-null.
                    // The handler learns that the reset went through and nothing more.
                    if (rm.getResponse() != null) {
                        Message msg = new Message();
                        msg.what = 4;
                        handler.sendMessage(msg);
                    }
                }
                //验证码错误
                else if ("1003".equals(rm.getCode())) {
                    // 1003 sends what 13 with the whole ResponseModel rather than just its body,
                    // the same obj shape as the fallback.
                    Message msg = new Message();
                    msg.what = 13;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                } else {
                    // Any other code becomes -1111 with the ResponseModel.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 获取轮播图数据
     *
     * @param mContext 上下文
     * @param handler  回调
     * @param isToast  是否显示loading加载
     * @param type     类型
     */
    public static void GetCarouseList(final Context mContext, final Handler handler, boolean isToast, String token, String id, String type, String
            num) {
        // num is passed through as text, so a caller wanting, say, five images sends "5".
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        map.put("type", type);
        map.put("num", num);
        QZHttpUtils.doPost(mContext, map, HttpUrl.GETCAROUSELLIST, isToast, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    if (rm.getResponse() != null) {
                        // The body is read as a JSON array of CycleImage and the list goes out as
                        // what 1. When the response is null, nothing is sent.
                        List<CycleImage> list = JSON.parseArray(rm.getResponse().toString(), CycleImage.class);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    }
                }
                //账号异地登录
                else if ("1005".equals(rm.getCode())) {
                    // 1005 becomes what 10 with the full ResponseModel, which keeps it apart from
                    // the generic -1111 failure on the same handler.
                    Message msg = new Message();
                    msg.what = 10;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                } else {
                    // All other codes fall through to -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * 用户操作
     **/
    /**
     * .发布兼职的
     *
     * @param mContext
     * @param isToast         是否显示loading图标
     * @param token           访问令牌
     * @param id              用户标识
     * @param durationType    0一次性，1长期
     * @param jobName         职位名称
     * @param companyName     公司名称
     * @param images          图片数组列表
     * @param sourceType      0手机发布、1网页发布
     * @param cityId          城市id
     * @param address         地址
     * @param longitude       经度
     * @param latitude        维度
     * @param contactNum      联系电话
     * @param education       学历要求0无要求,1初中以下,2初中,3高中,4大专,5本科,6本科以上
     * @param salaryMin       薪酬
     * @param salaryMax       薪酬最大值
     * @param workYear        工作经验,0无经验 1一个月,2两个月,3三个月,4四个月,5五个月,6六个月,7一年,8两年,9两年以上,10三年,11四年,12五年,13五年以上
     * @param expiredType     有效期,0三个月,1一个月,2一周,3一天,4一小时
     * @param description     工作内容
     * @param require         任职要求
     * @param companyIntro    公司简介
     * @param districtId      区县id
     * @param age             岁数
     * @param gender          0男，1女，2不限
     * @param needNum         所需人数
     */
    public static void addJob(final Context mContext, final Handler handler, boolean isToast, String token, String id,
                              String durationType, String jobName, String companyName, ArrayList<String> images, String sourceType,
                              String cityId, String address, String longitude, String latitude, String contactNum, String education,
                              String salaryMin, String salaryMax, String workYear, String expiredType, String description, String require,
                              String companyIntro, String districtId, String age, String gender,
                              String needNum) {
        // Collects every text field of the posting under the server's keys. The images list is not
        // put in the map because it is handed separately to the upload call below.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        map.put("durationType", durationType);
        map.put("jobName", jobName);
        map.put("companyName", companyName);
        map.put("sourceType", sourceType);
        map.put("cityId", cityId);
        map.put("address", address);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("contactNum", contactNum);
        map.put("education", education);
        map.put("salaryMin", salaryMin);
        map.put("salaryMax", salaryMax);
        map.put("workYear", workYear);
        map.put("expiredType", expiredType);
        map.put("description", description);
        map.put("require", require);
        map.put("companyIntro", companyIntro);
        map.put("districtId", districtId);
        map.put("age", age);
        map.put("gender", gender);
        map.put("needNum", needNum);

        // 日志中不输出token
        Map<String, String> logMap = new HashMap<String, String>(map);
        logMap.remove("token");
        L.e("map:" + logMap.toString());
        // This request goes through YXHttpUtils.uploadManyPicture instead of doPost because it
        // carries the images list along with the field map to the POSTJOB endpoint.
        YXHttpUtils.uploadManyPicture(mContext, map, images, HttpUrl.POSTJOB, isToast, new
                MyHttpUtils.HttpCallback() {
                    @Override
                    public void over(ResponseModel rm) {
                        //成功
                        if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                            // Success uses what 200, and the matched error branches reuse the
                            // server code itself as what: 1001 and 1011. This differs from the
                            // small numbers used by the plain form methods, and none of these
                            // messages carries an obj.
                            Message msg = new Message();
                            msg.what = 200;
                            handler.sendMessage(msg);
                        }
                        //用户Id不存在
                        else if ("1001".equals(rm.getCode())) {
                            Message msg = new Message();
                            msg.what = 1001;
                            handler.sendMessage(msg);
                        }
                        // 不能重复发布职位，请修改后发布.

                        else if ("1011".equals(rm.getCode())) {

                            Message msg = new Message();
                            msg.what = 1011;
                            handler.sendMessage(msg);
                        } else {
                            // The fallback here is what -1, not -1111, so a handler that reacts
                            // only to -1111 does not see failures of this call.
                            Message msg = new Message();
                            msg.what = -1;
                            msg.obj = rm;
                            handler.sendMessage(msg);
                        }
                    }
                });
    }


    /**
     * 认证的接口
     *
     * @param mContext
     * @param handler
     * @param isToast           是否显示loading图标
     * @param token             访问令牌
     * @param id                用户标识
     * @param companyName 公司名称
     * @param images            图片数组列表
     * @param contact            联系人姓名
     * @param phone 联系方式
     */
    public static void CompanyVerify(final Context mContext, final Handler handler, boolean isToast, String token, String id,
                                     String companyName, ArrayList<String> images, String contact,
                                     String phone) {
        // images.toString() is called while building this log text, before any request is made, so
        // images must be non-null on entry.
        Log.i("objectWEE", id + " " + companyName + " " + images.toString() + " " + contact + " " + phone);
        // contact is sent under the key trueName. The pictures go through uploadPicture, a
        // different helper from addJob's uploadManyPicture.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        map.put("companyName", companyName);
        map.put("trueName", contact);
        map.put("phone", phone);
        YXHttpUtils.uploadPicture(mContext, map, images, HttpUrl.COMVERIFY, isToast, new
                MyHttpUtils.HttpCallback() {
                    @Override
                    public void over(ResponseModel rm) {
                        //成功
                        if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                            // As in addJob, success is what 200, and each matched server code
                            // (1001, 1002, 1007, 1008) is reused as its own what value with no
                            // obj.
                            Message msg = new Message();
                            msg.what = 200;
                            handler.sendMessage(msg);
                        }
                        //用户Id不存在
                        else if ("1001".equals(rm.getCode())) {
                            Message msg = new Message();
                            msg.what = 1001;
                            handler.sendMessage(msg);
                        }
                        //邀请码错误
                        else if ("1002".equals(rm.getCode())) {
                            Message msg = new Message();
                            msg.what = 1002;
                            handler.sendMessage(msg);
                        }
                        //营业执照Id错误
                        else if ("1007".equals(rm.getCode())) {
                            Message msg = new Message();
                            msg.what = 1007;
                            handler.sendMessage(msg);
                        }
                        //手机号错误
                        else if ("1008".equals(rm.getCode())) {
                            Message msg = new Message();
                            msg.what = 1008;
                            handler.sendMessage(msg);
                        } else {
                            // Unlike addJob, unmatched codes here use -1111 and carry the
                            // ResponseModel.
                            Message msg = new Message();
                            msg.what = -1111;
                            msg.obj = rm;
                            handler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * 查看认证详情
     *
     * @param mContext 上下文
     * @param handler  回调
     * @param isToset  是否显示loading
     * @param id       标识
     * @param token    验证的token
     */
    public static void getMyVerify(final Context mContext, final Handler handler, boolean isToset, String id, String token) {
        // Only id and token are sent; the reply describes the verification tied to that account.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", token);
        QZHttpUtils.doPost(mContext, map, HttpUrl.MY_VERIFY, isToset, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    // The details are bound to User, with an empty User substituted when parsing
                    // gives null, and sent as what 1.
                    User user = JSON.parseObject(rm.getResponse().toString(), User.class);
                    if (user == null) {
                        user = new User();
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = user;
                    handler.sendMessage(msg);
                }
                //用户名已存在
                else if ("1001".equals(rm.getCode())) {
                    // 1001 gives 2, 1002 gives 3 and 1005 gives 4, each with the raw response. The
                    // three codes get separate values, so the screen can react to each one
                    // differently.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //还没有申请公司认证
                else if ("1002".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //账号异地登录
                else if ("1005".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                } else {
                    // Any other code becomes -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 查看已发布的详情
     *
     * @param mContext 上下文
     * @param handler  回调
     * @param isToset  是否显示loading
     * @param id       标识
     * @param token    验证的token
     * @param pageNo   位置
     * @param pageSize 分页数据
     */
    public static void getMyJob(final Context mContext, final Handler handler, boolean isToset, String id, String token,
                                String pageNo, String pageSize) {
        // Paging uses the keys pageNo and pageSize here, while several other list calls send page.
        // The key has to match what each endpoint reads, so the map keys cannot be unified freely.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", token);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        QZHttpUtils.doPost(mContext, map, HttpUrl.MY_JOB_URL, isToset, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    // Both the empty-text branch and a parse that returns null end with an empty
                    // JobObject list. The success message therefore carries a list, possibly
                    // empty, never null.
                    if (!TextUtils.isEmpty(rm.getResponse().toString()) && !"".equals(rm.getResponse().toString())) {
                        List<JobObject> list = JSON.parseArray(rm.getResponse().toString(), JobObject.class);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    } else {
                        List<JobObject> list = new ArrayList<>();
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    }

                } else {
                    // There are no special error codes here: every non-success reply goes out as
                    // -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 取消发布
     *
     * @param mContext 上下文
     * @param handler  回调
     * @param isToast  是否显示loading加载
     * @param token    令牌
     * @param id       标识
     * @param jobId    职位标识
     */
    public static void cancelJob(final Context mContext, final Handler handler, boolean isToast, String token, String id, String jobId) {
        // The posting is named by jobId, together with the caller's id and token.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        map.put("jobId", jobId);
        QZHttpUtils.doPost(mContext, map, HttpUrl.CANCEL_JOB, isToast, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    // Success is what 2 with no obj, 1001 is what 3 and 1003 is what 4. rePostJob
                    // uses 5 to 7, so the two calls do not overlap on one handler.
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
                //用户Id不存在
                else if ("1001".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //账号异地登录
                else if ("1003".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                } else {
                    // Unmatched codes become -1111 with the ResponseModel.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 重新发布
     *
     * @param mContext 上下文
     * @param handler  回调
     * @param isToast  是否显示loading
     * @param token    令牌
     * @param id       标识
     * @param jobId    职位标识
     */
    public static void rePostJob(final Context mContext, final Handler handler, boolean isToast, String token, String id, String jobId) {
        // Same fields as cancelJob, sent to the RE_POST_JOB endpoint.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        map.put("jobId", jobId);
        QZHttpUtils.doPost(mContext, map, HttpUrl.RE_POST_JOB, isToast, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    // Success gives 5, 1001 gives 6 and 1003 gives 7; the error cases carry the
                    // raw response and success carries nothing.
                    Message msg = new Message();
                    msg.what = 5;
                    handler.sendMessage(msg);
                }
                //用户Id不存在
                else if ("1001".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 6;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                // 不能重复发布职位，请修改后发布.
                else if ("1003".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 7;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                } else {
                    // Any other code becomes -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 聊天处的请求处理
     **/
    /**
     * //发送信息
     *
     * @param mContext 上下文
     * @param handler  回调
     * @param isToast  是否显示loading
     * @param token    令牌
     * @param fromId   发送id（自己的id）
     * @param fromType 0是公司，1是用户，2是管理员
     * @param toId     接收第id
     * @param toType   接收方的身份，0是公司，1是用户，2是管理员
     * @param content  聊天内容
     */
    public static void chatSendXinxi(final Context mContext, final Handler handler, boolean isToast, String token, String fromId, String
            fromType, String toId, String toType, String content) {
        // fromType and toType say which kind of party each id belongs to, so the same numeric id
        // can name different parties depending on its type.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("fromId", fromId);
        map.put("fromType", fromType);
        map.put("toId", toId);
        map.put("toType", toType);
        map.put("content", content);
        QZHttpUtils.doPost(mContext, map, HttpUrl.SEND_SIXIN, isToast, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    // Success is what 1 with no obj. The sent content is not echoed back, so the
                    // caller receives no copy of the stored message.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
                //用户Id不存在
                else if ("1001".equals(rm.getCode())) {
                    // 1001 gives 2 and 1003 gives 3, both with the raw response.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //账号异地登录
                else if ("1003".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                } else {
                    // Everything else becomes -1111 with the ResponseModel.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 获取聊天的详情
     *
     * @param mContext 上下文
     * @param handler  回调
     * @param isToast  是否显示loading
     * @param token    令牌
     * @param userId   标识
     * @param companyId     标识
     * @param type     0从后往前，1从前往后
     * @param page     加载第几页
     * @param pageSize 分页的条数
     */
    public static void getChatListDetail(final Context mContext, final Handler handler, boolean isToast, String token, String userId, String companyId,
                                         String type,
                                         String page, String pageSize) {
        // The conversation is picked by the pair userId and companyId. type sets the paging
        // direction, and page and pageSize select the slice.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("userId", userId);
        map.put("companyId", companyId);
        map.put("type", type);
        map.put("page", page);
        map.put("pageSize", pageSize);
        QZHttpUtils.doPost(mContext, map, HttpUrl.GETCHATLISTDETAL, isToast, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    if (!TextUtils.isEmpty(rm.getResponse().toString()) && !"".equals(rm.getResponse().toString())) {
                        // Messages parse as NewsCord. An empty body or a null parse gives an empty
                        // list, so an empty page still arrives as what 4 with zero items.
                        List<NewsCord> list = JSON.parseArray(rm.getResponse().toString(), NewsCord.class);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        Message msg = new Message();
                        msg.what = 4;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    } else {
                        List<NewsCord> list = new ArrayList<>();
                        Message msg = new Message();
                        msg.what = 4;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    }
                }
                //用户Id不存在
                else if ("1001".equals(rm.getCode())) {
                    // Success uses 4 rather than 1, the value chatSendXinxi's success uses, while
                    // 1001 and 1003 use 2 and 3 as there. A shared chat handler can therefore tell
                    // a loaded page from a sent message.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //账号异地登录
                else if ("1003".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                } else {
                    // Unmatched codes become -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 查看新增消息
     *
     * @param mContext
     * @param handler
     * @param isToast
     * @param token
     * @param id       用户标识
     * @param page     位置
     * @param pageSize
     */
    public static void getMyNewsList(final Context mContext, final Handler handler, boolean isToast, String token, String id, String page,
                                     String pageSize) {
        // Paging here uses the keys page and pageSize.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("token", token);
        map.put("page", page);
        map.put("pageSize", pageSize);
        QZHttpUtils.doPost(mContext, map, HttpUrl.GETMYNEWSLIST, isToast, new MyHttpUtils
                .HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //加载成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    if (!TextUtils.isEmpty(rm.getResponse().toString()) && !"".equals(rm.getResponse().toString())) {
                        // List handling is the same as in getChatListDetail, but success is what
                        // 1. A null parse or an empty body still yields an empty list.
                        List<NewsCord> list = JSON.parseArray(rm.getResponse().toString(), NewsCord.class);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    } else {
                        List<NewsCord> list = new ArrayList<>();
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    }
                }
                //用户Id不存在
                else if ("1001".equals(rm.getCode())) {
                    // 1001 gives 2 and 1003 gives 3, each with the raw response.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //账号异地登录
                else if ("1003".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                } else {
                    // Any other code becomes -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 查看面试状态
     *
     * @param mContext 上下文
     * @param handler  回调
     * @param isToset  是否显示loading
     * @param id       标识
     * @param token    验证的token
     * @param pageNo   位置
     * @param pageSize 分页数据
     */
    public static void getInterViewList(final Context mContext, final Handler handler, boolean isToset, String id, String token,
                                        String pageNo, String pageSize) {
        // The parameter is named pageNo but goes out under the key page. Renaming the key would
        // change what the endpoint receives.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", token);
        map.put("page", pageNo);
        map.put("pageSize", pageSize);
        QZHttpUtils.doPost(mContext, map, HttpUrl.GET_INTERVIEW_LIST, isToset, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    if (!TextUtils.isEmpty(rm.getResponse().toString()) && !"".equals(rm.getResponse().toString())) {
                        // Records parse as ApplyRcord. Empty or null results become an empty list
                        // under what 1.
                        List<ApplyRcord> list = JSON.parseArray(rm.getResponse().toString(), ApplyRcord.class);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    } else {
                        List<ApplyRcord> list = new ArrayList<>();
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    }
                } else {
                    // Every non-success code, with no special cases, becomes -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 发送私信
     *
     * @param mContext
     * @param handler
     * @param isToset    是否显示loading加载
     * @param token      用户的token
     * @param companyId  公司id
     * @param userId 用户id
     * @param title      标题
     * @param content    内容
     */
    public static void sendPrivateMessage(final Context mContext, final Handler handler, boolean isToset, String token, String companyId,
                                          String userId, String title, String content) {
        // companyId and userId name the two parties; title and content form the message.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("companyId", companyId);
        map.put("userId", userId);
        map.put("title", title);
        map.put("content", content);
        QZHttpUtils.doPost(mContext, map, HttpUrl.SEND_SIXIN_TO_APPLAYUSER, isToset, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                // 只在失败时通知
                if (!ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 发送面试邀请
     *
     * @param mContext
     * @param handler
     * @param isToset  是否显示loading加载
     * @param id       用户的id
     * @param token    用户的token
     * @param applyId  申请id
     */
    public static void sendInterview(final Context mContext, final Handler handler, boolean isToset, String id, String token, String applyId) {
        // The application is named by applyId, sent with the caller's id and token.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("token", token);
        map.put("applyId", applyId);
        QZHttpUtils.doPost(mContext, map, HttpUrl.SEND_INVIT, isToset, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                // Both branches of the inner check send what 10 with no obj, so the body's content
                // makes no difference to the handler. Only the code decides between 10 and -1111.
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    if (!TextUtils.isEmpty(rm.getResponse().toString()) && !"".equals(rm.getResponse().toString())) {
                        Message msg = new Message();
                        msg.what = 10;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 10;
                        handler.sendMessage(msg);
                    }

                } else {
                    // Non-success codes become -1111 with the ResponseModel.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 搜索框里的数据
     *
     * @param mContext
     * @param handler
     * @param isToset
     * @param id       标识
     * @param token    令牌
     * @param keys     搜索的关键词
     * @param page     第一页位置默认从0开始
     * @param pagesize 分页数据
     */
    public static void getJobSearchData(final Context mContext, final Handler handler, boolean isToset, String id, String token, String keys,
                                        String page, String pagesize) {
        // keys holds the search text. The page-size key is the lowercase pagesize here, unlike
        // pageSize elsewhere, and changing its spelling changes the parameter the endpoint
        // receives.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("token", token);
        map.put("keys", keys);
        map.put("page", page);
        map.put("pagesize", pagesize);
        QZHttpUtils.doPost(mContext, map, HttpUrl.SEARCH_MY_JOB, isToset, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    if (!TextUtils.isEmpty(rm.getResponse().toString()) && !"".equals(rm.getResponse().toString())) {
                        // Results parse as JobObject under what 1, the same what and type as
                        // getMyJob. A handler serving both calls cannot tell them apart by what.
                        List<JobObject> list = JSON.parseArray(rm.getResponse().toString(), JobObject.class);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    } else {
                        List<JobObject> list = new ArrayList<>();
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    }
                } else {
                    // Any other code becomes -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 改变面试的状态
     *
     * @param mContext
     * @param handler
     * @param isToset  是否显示loading加载
     * @param id       用户id
     * @param token    用户的token
     * @param applyId  申请id
     * @param status   0已发面试邀请，1已工作 ,2已结束,3公司辞退，4员工辞职'
     */
    public static void ChangeApplyState(final Context mContext, final Handler handler, boolean isToset, String id, String token, String applyId,
                                        String status) {
        // status is the new state code for the application named by applyId, sent as text.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("token", token);
        map.put("applyId", applyId);
        map.put("status", status);
        QZHttpUtils.doPost(mContext, map, HttpUrl.OUTAPPLY, isToset, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                // Success is what 11 with no obj; all other codes become -1111.
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 11;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 改变信息的状态
     *
     * @param mContext
     * @param handler
     * @param isToset  是否显示loading加载
     * @param token
     * @param id       用户标识
     * @param type     0用户，1公司
     * @param msgId    标识信息的id,如果传值0则为一键标记到读
     */
    public static void ChangeXinxiStatus(final Context mContext, final Handler handler, boolean isToset, String token, String id, String type,
                                         String msgId) {
        // The msgId argument goes out under the plural key msgIds, so the Java name and the wire
        // name differ.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        map.put("type", type);
        map.put("msgIds", msgId);
        QZHttpUtils.doPost(mContext, map, HttpUrl.MSG_READ_URL, isToset, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                // Success is what 11, the same value ChangeApplyState uses. A handler that issues
                // both calls has to track which request is pending.
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 11;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 监测未读信息的数量
     *
     * @param mContext
     * @param handler
     * @param isToset  是否显示loading加载
     * @param token    验证的token
     * @param id       用户标识
     * @param type     0用户，1公司
     */
    public static void getUnreadXinXiNum(final Context mContext, final Handler handler, boolean isToset, String token, String id, String type) {
        // type tells whether id is a user id or a company id.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        map.put("type", type);
        QZHttpUtils.doPost(mContext, map, HttpUrl.GETUNREADXINXINUM, isToset, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    // The count arrives as text and is passed on unparsed as a String under what
                    // 2. For example, a body of 3 gives obj "3", which the handler must convert
                    // itself. An empty body sends no message.
                    String unreadCount = rm.getResponse().toString();
                    if (!TextUtils.isEmpty(unreadCount)) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = unreadCount;
                        handler.sendMessage(msg);
                    }
                }
                //账号异地登录
                else if ("1005".equals(rm.getCode())) {
                    // 1005 becomes what 10 with the full ResponseModel, as in GetCarouseList.
                    Message msg = new Message();
                    msg.what = 10;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                } else {
                    // Other codes become -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 删除已发的信息
     *
     * @param mContext
     * @param handler
     * @param token    授权密码
     * @param isToset  是否显示loading加载
     * @param id       用户的id
     * @param jobId    兼职id
     */
    public static void delectJob(final Context mContext, final Handler handler, boolean isToset, String token, String id, String jobId) {
        // The posting is named by jobId. Unlike cancelJob, this call has no special server codes.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        map.put("jobId", jobId);
        QZHttpUtils.doPost(mContext, map, HttpUrl.DELECTJOB, isToset, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    // Success is what 2, the same value cancelJob uses for its success.
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 提现
     *
     * @param mContext
     * @param handler
     * @param token    授权密码
     * @param isToset  是否显示loading加载
     * @param id       用户的id
     * @param type     0个人1公司
     * @param total    转账的金额
     * @param trueName 公司的公章名字
     * @param bankName 银行名称
     * @param bankCode 银行账号
     * @param phone    手机号码
     */
    public static void toCash(final Context mContext, final Handler handler, boolean isToset, String token, String id, String type, String
            total, String trueName, String bankName, String bankCode, String phone) {
        // All amounts and bank fields are strings; total goes to the server as text with no local
        // range or format check.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        map.put("type", type);
        map.put("total", total);
        map.put("trueName", trueName);
        map.put("bankName", bankName);
        map.put("bankCode", bankCode);
        map.put("phone", phone);
        QZHttpUtils.doPost(mContext, map, HttpUrl.TO_CASH_URL, isToset, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    // Every matched branch sends a bare what with no obj: success 1, 1001 gives 2,
                    // 1003 gives 3, 1005 gives 4 and 1006 gives 6. The handler gets no server
                    // message text for these cases.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
                //用户Id不存在
                else if ("1001".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
                //用户金额或方式错误
                else if ("1003".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
                //账号异地登录
                else if ("1005".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessage(msg);
                }
                //暂无法提取现金
                else if ("1006".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 6;
                    handler.sendMessage(msg);
                } else {
                    // This fallback is the only branch that carries an obj, the whole
                    // ResponseModel.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 充值
     *
     * @param mContext
     * @param handler
     * @param token    授权密码
     * @param isToset  是否显示loading加载
     * @param id       用户的id
     * @param type     0个人1公司
     * @param total    转账的金额
     */
    public static void addChargeOrder(final Context mContext, final Handler handler, boolean isToset, String token, String id, String type,
                                      String total) {
        // Creates an order for total, with type saying whose account it is for.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        map.put("type", type);
        map.put("total", total);
        QZHttpUtils.doPost(mContext, map, HttpUrl.ADD_CHANGGE, isToset, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    OrderObject order;
                    // The order is parsed as OrderObject. An empty body becomes a new OrderObject
                    // rather than a parse of empty text.
                    if (!TextUtils.isEmpty(rm.getResponse().toString()) && !"".equals(rm.getResponse().toString())) {
                        order = JSON.parseObject(rm.getResponse().toString(), OrderObject.class);
                    } else {
                        order = new OrderObject();
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = order;
                    handler.sendMessage(msg);
                }
                //用户Id不存在
                else if ("1001".equals(rm.getCode())) {
                    // 1001 gives 2, 1003 gives 3, 1005 gives 4 and 1006 gives 5, all without obj.
                    // 1006 is 5 here but 6 in toCash.
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
                //金额错误
                else if ("1003".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
                //账号异地登录
                else if ("1005".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessage(msg);
                }
                //暂无法提取现金
                else if ("1006".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 5;
                    handler.sendMessage(msg);
                } else {
                    // Unmatched codes become -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 获取支付宝账户信息
     *
     * @param mContext
     * @param handler
     * @param isToset  是否显示loading加载
     */
    public static void getAlipayInfo(final Context mContext, final Handler handler, boolean isToset) {
        // No fields are sent: null is passed in place of the map.
        QZHttpUtils.doPost(mContext, null, HttpUrl.GETAPLIPAY, isToset, new MyHttpUtils.HttpCallback
                () {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    Platfrom platFrom;
                    // The account details parse as Platfrom and go out as what 10. An empty body
                    // sends an empty Platfrom instead.
                    if (!TextUtils.isEmpty(rm.getResponse().toString()) && !"".equals(rm.getResponse().toString())) {
                        platFrom = JSON.parseObject(rm.getResponse().toString(), Platfrom.class);
                    } else {
                        platFrom = new Platfrom();
                    }

                    Message msg = new Message();
                    msg.what = 10;
                    msg.obj = platFrom;
                    handler.sendMessage(msg);
                }
                //用户Id不存在
                else if ("1001".equals(rm.getCode())) {
                    // The error branches repeat addChargeOrder's mapping: 1001 gives 2, 1003 gives
                    // 3, 1005 gives 4 and 1006 gives 5, with no obj.
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
                //金额错误
                else if ("1003".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
                //账号异地登录
                else if ("1005".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessage(msg);
                }
                //暂无法提取现金
                else if ("1006".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 5;
                    handler.sendMessage(msg);
                } else {
                    // Other codes become -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 充值后请查询工作端有没有充值成功
     *
     * @param mContext
     * @param handler
     * @param isToset     是否显示loading加载
     * @param token       用户token
     * @param id          用户id
     * @param type        0用户，1公司
     * @param outTradeNo 订单编码
     */
    public static void queryOrder(final Context mContext, final Handler handler, boolean isToset, String token, String id, String type, String
            outTradeNo) {
        // outTradeNo names the order to look up, and type says which kind of account id belongs
        // to.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        map.put("type", type);
        map.put("outTradeNo", outTradeNo);
        QZHttpUtils.doPost(mContext, map, HttpUrl.QUERY_ORDER, isToset, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    // The order comes back as OrderObject under what 12, distinct from
                    // addChargeOrder's what 1, so creating and querying can share one handler.
                    OrderObject order;
                    if (!TextUtils.isEmpty(rm.getResponse().toString()) && !"".equals(rm.getResponse().toString())) {
                        order = JSON.parseObject(rm.getResponse().toString(), OrderObject.class);
                    } else {
                        order = new OrderObject();
                    }
                    Message msg = new Message();
                    msg.what = 12;
                    msg.obj = order;
                    handler.sendMessage(msg);
                } else {
                    // Any other code becomes -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 更新余额
     *
     * @param mContext
     * @param handler
     * @param isToast  是否显示loading
     * @param token    用户token
     * @param id       用户id
     * @param type     0用户，1公司
     */
    public static void queryBalance(final Context mContext, final Handler handler, boolean isToast, String token, String id, String type) {
        // Asks for the balance of id, with type choosing the kind of account.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        map.put("type", type);
        QZHttpUtils.doPost(mContext, map, HttpUrl.QUERY_BALANCE, isToast, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    Message msg = new Message();
                    com.nostra13.universalimageloader.utils.L.i("rm=" + rm.toString());
                    // The balance goes out as the response's text form, not a number. For example,
                    // a body of 12.5 arrives as obj "12.5" under what 1.
                    msg.obj = rm.getResponse().toString();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
                //用户Id不存在
                else if ("1001".equals(rm.getCode())) {
                    // 1001 gives 2. Both 1003 and 1005 give what 3 with the raw response, so the
                    // handler cannot tell those two apart.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //账号异地登录
                else if ("1003".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //已注销账号
                else if ("1005".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                } else {
                    // Remaining codes become -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 删除所有通知消息
     *
     * @param mContext
     * @param handler
     * @param isToast  是否显示loading
     * @param token    用户token
     * @param id       用户id
     * @param type     0：用户 1：公司
     */
    public static void clearAllNews(final Context mContext, final Handler handler, boolean isToast, String token, String id, String type) {
        // Clears the notices of the account named by id and type.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        map.put("type", type);
        QZHttpUtils.doPost(mContext, map, HttpUrl.CLEARALLNEWS, isToast, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    // Success is what 10 with no obj. 1001 gives 2, and 1003 and 1005 both give 3,
                    // as in queryBalance.
                    Message msg = new Message();
                    msg.what = 10;
                    handler.sendMessage(msg);
                }
                //用户Id不存在
                else if ("1001".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //账号异地登录
                else if ("1003".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //已注销账号
                else if ("1005".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                } else {
                    // Other codes become -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 查看账目
     *
     * @param mContext
     * @param handler
     * @param isToast  是否显示loading加载
     * @param token
     * @param id       用户标识
     * @param page     位置
     * @param pageSize 分页数据
     */
    public static void getBalanceDetail(final Context mContext, final Handler handler, boolean isToast, String token, String id, String page,
                                        String pageSize) {
        // Pages through account entries using the keys page and pageSize.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        map.put("page", page);
        map.put("pageSize", pageSize);
        QZHttpUtils.doPost(mContext, map, HttpUrl.GET_BALANCE_DETAIL, isToast, new MyHttpUtils
                .HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //加载成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    // One Message is created before the branch and filled in on either path. An
                    // empty body or a null parse sends an empty BalanceDetail list, so what 1
                    // carries a non-null list.
                    Message msg = new Message();
                    if (!TextUtils.isEmpty(rm.getResponse().toString()) && !"".equals(rm.getResponse().toString())) {
                        List<BalanceDetail> list = JSON.parseArray(rm.getResponse().toString(), BalanceDetail.class);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        msg.obj = list;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        List<BalanceDetail> list = new ArrayList<>();
                        msg.obj = list;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                } else {
                    // Non-success codes become -1111 with the ResponseModel.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 发放工资
     *
     * @param mContext
     * @param handler
     * @param isToast  是否显示loading加载
     * @param id       用户标识
     * @param token
     * @param applyId  申请id
     * @param total    发送金额
     */
    public static void sendSalary(final Context mContext, final Handler handler, boolean isToast, String id, String token, String applyId,
                                  String total) {
        // Sends the amount total for the application applyId, with the caller's id and token.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("token", token);
        map.put("applyId", applyId);
        map.put("total", total);
        QZHttpUtils.doPost(mContext, map, HttpUrl.SENDSALARY, isToast, new MyHttpUtils.HttpCallback
                () {
            @Override
            public void over(ResponseModel rm) {
                // Success gives 10; then 1001 gives 11, 1003 gives 12, 1005 gives 13, 1006 gives
                // 14 and 10025 gives 15, each with the raw response. 10025 is matched as the exact
                // five-character string, so "1002" or "100250" would not match it.
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 10;
                    handler.sendMessage(msg);
                }
                //用户Id不存在
                else if ("1001".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 11;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //金额错误
                else if ("1003".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 12;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //账号异地登录
                else if ("1005".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 13;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //已注销
                else if ("1006".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 14;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                }
                //余额不足
                else if ("10025".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 15;
                    msg.obj = rm.getResponse();
                    handler.sendMessage(msg);
                } else {
                    // Any other code becomes -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 进行微信的充值交易请求
     *
     * @param mContext
     * @param handler
     * @param isToset  是否显示loading加载
     * @param token    用户标识
     * @param id       用户标识
     * @param type     0：用户 1：公司 2：管理员
     * @param total    金额
     */
    public static void addWexinChargeOrder(final Context mContext, final Handler handler, boolean isToset, String token, String id, String type,
                                           String total) {
        // Sends the same fields as addChargeOrder to the ADD_WEIXIN_CHANGGE endpoint.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        map.put("type", type);
        map.put("total", total);
        QZHttpUtils.doPost(mContext, map, HttpUrl.ADD_WEIXIN_CHANGGE, isToset, new MyHttpUtils
                .HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //加载成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    WXPayModel order;
                    // The body is parsed twice: once into WXPayModel, then again as a generic JSON
                    // object to read its package key. package is a Java keyword, so no field can
                    // carry that name, and the value is copied in through setWxpackage instead.
                    if (!TextUtils.isEmpty(rm.getResponse().toString()) && !"".equals(rm.getResponse().toString())) {
                        order = JSON.parseObject(rm.getResponse().toString(), WXPayModel.class);
                        order.setWxpackage(JSON.parseObject(rm.getResponse().toString()).getString("package"));
                    } else {
                        order = new WXPayModel();
                    }
                    // Success is what 20 with the model. The error codes use 2 to 5 without obj,
                    // matching addChargeOrder.
                    Message msg = new Message();
                    msg.what = 20;
                    msg.obj = order;
                    handler.sendMessage(msg);
                }
                //用户Id不存在
                else if ("1001".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
                //金额或方式错误
                else if ("1003".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
                //账号异地登录
                else if ("1005".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessage(msg);
                }
                //暂停服务
                else if ("1006".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 5;
                    handler.sendMessage(msg);
                } else {
                    // Other codes become -1111 with the ResponseModel.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }

            }
        });
    }

    /**
     * 注销登录的退出操作
     *
     * @param mContext
     * @param handler
     * @param isToast  是否显示loading
     * @param token    验证的token
     * @param id       标识
     */
    public static void Exist(final Context mContext, final Handler handler, boolean isToast, String token, String id) {
        // Only the token and id are sent to the EXIT endpoint.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        QZHttpUtils.doPost(mContext, map, HttpUrl.EXIT, isToast, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                // Success is what 1 with no obj; any other code is -1111.
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 获取分享的详细内容
     *
     * @param mContext
     * @param handler
     * @param isToset  显示loading加载
     */
    public static void getShareInfo(final Context mContext, final Handler handler, boolean isToset) {
        // As in getAlipayInfo, null is passed in place of the field map.
        QZHttpUtils.doPost(mContext, null, HttpUrl.GETSHAREINFO, isToset, new MyHttpUtils
                .HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    ShareModel shareModel;
                    // The share content parses as ShareModel. An empty body sends a new empty
                    // ShareModel instead.
                    if (!TextUtils.isEmpty(rm.getResponse().toString()) && !"".equals(rm.getResponse().toString())) {
                        shareModel = JSON.parseObject(rm.getResponse().toString(), ShareModel.class);
                    } else {
                        shareModel = new ShareModel();
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = shareModel;
                    handler.sendMessage(msg);
                } else {
                    // Non-success codes become -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 改变密码
     *
     * @param mContext
     * @param handler
     * @param isToast     是否显示loading图标
     * @param token       token验证值
     * @param id          用户标识
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    public static void ChangePassword(final Context mContext, final Handler handler, boolean isToast, String token, String id, String
            oldPassword, String newPassword) {
        // The old and new passwords go under the keys oldPwd and newPwd.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        map.put("oldPwd", oldPassword);
        map.put("newPwd", newPassword);
        QZHttpUtils.doPost(mContext, map, HttpUrl.CHANG_PASSWORLD, false, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                //成功
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    // Success sends what 1 only when the response is non-null. 1001 sends what 2
                    // with the whole ResponseModel, not just its body.
                    if (rm.getResponse() != null) {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
                //旧密码错误
                else if ("1001".equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                } else {
                    // Other codes become -1111.
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 删除面试记录
     *
     * @param mContext
     * @param handler
     * @param isToast  是否显示loading图标
     * @param token
     * @param applyId  面试记录的id
     * @param id       用户标识
     */
    public static void deleteApplyRecord(final Context mContext, final Handler handler, boolean isToast, String token, String id, String
            applyId) {
        // The application record is named by applyId, together with the caller's id and token.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("id", id);
        map.put("applyId", applyId);
        QZHttpUtils.doPost(mContext, map, HttpUrl.DELETE_INTERNIEW, isToast, new MyHttpUtils.HttpCallback() {
            @Override
            public void over(ResponseModel rm) {
                // Success is what 20 with no obj; every other code is -1111.
                if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                    Message msg = new Message();
                    msg.what = 20;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = -1111;
                    msg.obj = rm;
                    handler.sendMessage(msg);
                }
            }
        });
    }
}
