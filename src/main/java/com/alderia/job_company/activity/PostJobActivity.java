/*
 * Collects a job posting and hands it to JobDetail. Text fields and popup pickers fill in the
 * job's fields, and up to three photos are chosen, shown in a grid and compressed on a background
 * thread. When Next is tapped, the input is checked and copied into one shared JobObject. The
 * typed address is then geocoded with Baidu's GeoCoder, and the point found is reverse-geocoded to
 * get a city and district. Those names become ids through DbOpreate, and only then does JobDetail
 * start with the object, the type and the compressed photo paths.
 */
package com.alderia.job_company.activity;

import adapter.GridSelectedAdapter;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.sytetor.utils.T;
import com.alderia.job_company.R;

import io.github.wangeason.multiphotopicker.PhotoPagerActivity;
import io.github.wangeason.multiphotopicker.utils.PhotoPickerIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.JobObject;

import util.DbOpreate;
import util.ToolFunction;

import view.ChoseAgePupwindow;
import view.MainDialog;
import view.OnImgClickListener;

/**
 * Handles every click on this screen itself through the single onClick switch below.
 */
public class PostJobActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Option lists for the picker popups, filled by initDate; each one is turned into a List when
     * its popup opens.
     */
    private String[] sexStrs;
    private String[] categryStrs;
    private String[] recruiter_company;
    private List<String> age;
    private String[] excise;
    private String[] times;
    private String[] education;//学历范围
    private String[] salarys;
    /**
     * Created in findView and destroyed in onDestroy; its listener runs the forward-then-reverse
     * geocoding chain started by the Next button.
     */
    private GeoCoder mSearch = null;
    private TextView post_job_tv_category, post_job_tv_excise,
            post_job_tv_education;
    /**
     * Stays 0 in the code shown and is passed to JobDetail as the "type" extra.
     */
    private int type = 0;
    private EditText post_job_edt_job_address, post_job_edt_age;
    private LinearLayout post_job_layout_category, post_job_layout_recruiter_company,
            post_job_layout_age, post_job_layout_sex, post_job_layout_education,
            post_job_layout_salary, post_job_layout_work_year, post_job_layout_affect_time;
    private EditText post_job_edit_job_name;
    private EditText post_job_edit_company_name;
    private TextView post_job_tv_time, post_job_tv_recruiter_company;
    private EditText post_job_edt_phone;
    private Button post_job_btn_next;
    private TextView post_job_tv_salary;
    private TextView post_job_edt_sex;
    private EditText post_job_edit_need_num;
    private PoiSearch poiSearch;
    public DbOpreate mDbOpreate;
    /**
     * One instance, created in getData, is filled by the Next handler and then by the
     * reverse-geocode callback before it is sent to JobDetail.
     */
    private JobObject object;
    /**
     * Caps the photo count; each picker is asked for the remaining slots, e.g. with 1 photo
     * already chosen it allows 3 - 1 = 2 more.
     */
    private static final int MAX_PIC_NUM = 3;
    /**
     * Only isCameraOn is given true here; isMulti keeps the boolean default false, so pickers open
     * with multi-choice off.
     */
    boolean isMulti, isCameraOn = true;
    /**
     * Written by the forward geocode callback and read by the reverse callback, which runs after
     * it.
     */
    private double longitude, latitude;
    private String city;
    private String district;
    private ImageView post_job_img_map;

    /**
     * Request code for the map screen; its result is accepted only when the result code is also 2.
     */
    private static final int ADDRESS_SELECTED=2;
    /**
     * Original paths of the selected photos; the grid adapter is built from this list and notified
     * after each change to it.
     */
    private ArrayList<String> imgPaths = new ArrayList<String>();
    /**
     * Compressed copies of imgPaths, replaced as a whole by the compression thread; this list, not
     * imgPaths, is checked on Next and sent to JobDetail.
     */
    private ArrayList<String> paths = new ArrayList<String>();
    private GridSelectedAdapter gridSelectedAdapter;
    private RecyclerView rv_show_photos;
    Handler handler = new Handler();
    /**
     * Request code for adding photos, whose result is appended to imgPaths.
     */
    private static final int ADD_CHOOSE = 0;
    /**
     * Request code for the preview screen, whose result replaces imgPaths entirely.
     */
    private static final int MODIFY_CHOOSE = 1;
    private MainDialog dialog;
    private Button post_job_btn_upload;
    private MenuItem menuItemCamera;


    public PostJobActivity() {
        super(R.layout.activity_post_job, true);
    }

    /**
     * Builds the picker option data and a fresh JobObject; the geocode callbacks later write into
     * that object and read mDbOpreate, so both must exist before Next is tapped.
     */
    @Override
    protected void getData() {
        initDate();
        object = new JobObject();

    }

    @Override
    protected void findView() {
        post_job_tv_category = (TextView) findViewById(R.id.post_job_tv_category);
        post_job_tv_recruiter_company = (TextView) findViewById(R.id.post_job_tv_recruiter_company);
        post_job_edt_age = (EditText) findViewById(R.id.post_job_edt_age);
        post_job_edt_sex = (TextView) findViewById(R.id.post_job_edt_sex);
        post_job_tv_education = (TextView) findViewById(R.id.post_job_tv_education);
        post_job_tv_salary = (TextView) findViewById(R.id.post_job_tv_salary);
        post_job_tv_excise = (TextView) findViewById(R.id.post_job_tv_excise);
        post_job_tv_time = (TextView) findViewById(R.id.post_job_tv_time);
        post_job_edit_job_name = (EditText) findViewById(R.id.post_job_edit_job_name);
        post_job_edit_company_name = (EditText) findViewById(R.id.post_job_edit_company_name);
        post_job_edt_job_address = (EditText) findViewById(R.id.post_job_edt_job_address);
        post_job_edt_phone = (EditText) findViewById(R.id.post_job_edt_phone);
        post_job_edit_need_num = (EditText) findViewById(R.id.post_job_edit_need_num);

        //    点击提交布局
        post_job_layout_category = (LinearLayout) findViewById(R.id.post_job_layout_category);
        post_job_layout_recruiter_company = (LinearLayout) findViewById(R.id.post_job_layout_recruiter_company);
        post_job_layout_age = (LinearLayout) findViewById(R.id.post_job_layout_age);
        post_job_layout_sex = (LinearLayout) findViewById(R.id.post_job_layout_sex);
        post_job_layout_education = (LinearLayout) findViewById(R.id.post_job_layout_education);
        post_job_layout_salary = (LinearLayout) findViewById(R.id.post_job_layout_salary);
        post_job_layout_work_year = (LinearLayout) findViewById(R.id.post_job_layout_work_year);
        post_job_layout_affect_time = (LinearLayout) findViewById(R.id.post_job_layout_affect_time);
        //    上传图片
        post_job_img_map = (ImageView) findViewById(R.id.post_job_img_map);
        post_job_btn_upload = (Button) findViewById(R.id.post_job_btn_upload);
        rv_show_photos = (RecyclerView) findViewById(R.id.rv_show_photos);

        post_job_btn_next = (Button) findViewById(R.id.post_job_btn_next);
        post_job_layout_category.setOnClickListener(this);
        post_job_layout_recruiter_company.setOnClickListener(this);
        post_job_layout_age.setOnClickListener(this);
        post_job_layout_sex.setOnClickListener(this);
        post_job_layout_education.setOnClickListener(this);
        post_job_layout_salary.setOnClickListener(this);
        post_job_layout_work_year.setOnClickListener(this);
        post_job_layout_affect_time.setOnClickListener(this);
        post_job_img_map.setOnClickListener(this);
        post_job_btn_upload.setOnClickListener(this);
        post_job_btn_next.setOnClickListener(this);
        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        // A forward-geocode success only triggers a reverse geocode, and only a reverse success
        // leads to navigation; every failure makes the button clickable again and shows a toast.
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    //获取地址编码结果

                    latitude = geoCodeResult.getLocation().latitude;
                    longitude = geoCodeResult.getLocation().longitude;
                    geoCodeResult.getAddress();

                    // Rebuilds the point from the stored coordinates so that the reverse lookup
                    // can supply city and district names.
                    LatLng lal = new LatLng(latitude, longitude);
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(lal));

                } else {
                    post_job_btn_next.setClickable(true);
                    Toast.makeText(PostJobActivity.this, "请输入正确的地址！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    city = reverseGeoCodeResult.getAddressDetail().city;
                    district = reverseGeoCodeResult.getAddressDetail().district;

                    Log.i("图片压缩", paths.toString());

                    // Converts the reverse-geocoded names into database ids; what comes back for
                    // an unknown name is up to DbOpreate.
                    object.setDistrictId(mDbOpreate.selectedDistrictId(district));
                    object.setCityId(mDbOpreate.selectedCityId(city));
                    // Coordinates are stored as text by string concatenation, e.g. latitude 39.9
                    // becomes "39.9".
                    object.setLatitude(latitude + "");
                    object.setLongitude(longitude + "");
                    Log.i("object", object.toString());
                    // Undoes the setClickable(false) done before geocoding, as the failure paths do.
                    post_job_btn_next.setClickable(true);

                    // 此页面进行点击第一个按钮的总和
                    Intent intent = new Intent();
                    intent.putExtra("type", type);
                    // Sends the compressed paths, so photos whose compression has not finished are
                    // not included.
                    intent.putStringArrayListExtra("imgPaths", paths);
                    intent.putExtra("object", object);
                    intent.setClass(PostJobActivity.this, JobDetail.class);
                    startActivity(intent);

                } else {
                    post_job_btn_next.setClickable(true);
                    Toast.makeText(PostJobActivity.this, "请填入正确的地址", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void refreshView() {
        tv_title.setText("发布职位");
        // Sets up the photo grid after findView has bound rv_show_photos.
        init();
    }

    /**
     * Wires the photo grid: it has 4 columns, and tapping a cell either previews the chosen photos
     * or opens the picker.
     */
    private void init() {
        gridSelectedAdapter = new GridSelectedAdapter(this, imgPaths, MAX_PIC_NUM);
        gridSelectedAdapter.setOnImgClickListener(new OnImgClickListener() {
            @Override
            public void onClick(GridSelectedAdapter.ViewHolder holder, int position) {
                // Positions below the list size are existing photos; any other position opens the
                // picker, e.g. with 2 photos, a tap at position 2 asks for 3 - 2 = 1 more.
                if (position < imgPaths.size()) {
                    // 预览图片
                    Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                    intent.putExtra("current_item", position);
                    intent.putExtra("photos", imgPaths);
                    // The preview screen gets the current list and position; its result comes back
                    // under MODIFY_CHOOSE.
                    startActivityForResult(intent, MODIFY_CHOOSE);
                } else {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    // 最多选择图片数
                    intent.setPhotoCount(MAX_PIC_NUM - imgPaths.size());
                    // 多选模式
                    intent.setMultiChoose(isMulti);
                    // 是否显示相机
                    intent.setShowCamera(isCameraOn);
                    startActivityForResult(intent, ADD_CHOOSE);
                }
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rv_show_photos.setLayoutManager(layoutManager);
        rv_show_photos.setAdapter(gridSelectedAdapter);
        rv_show_photos.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.post_job_layout_category:    // 类别

                // Each popup is handed the TextView it belongs to, and the Next branch later reads
                // the chosen values back from these same views.
                new ChoseAgePupwindow(this, Arrays.asList(categryStrs), post_job_tv_category, "类别");
                break;
            case R.id.post_job_btn_upload:
                // Opens the picker only while slots remain; at 3 photos it shows a toast instead.
                if (imgPaths.size() < MAX_PIC_NUM) {
                    PhotoPickerIntent intent1 = new PhotoPickerIntent(mContext);
                    // 最多选择图片数
                    intent1.setPhotoCount(MAX_PIC_NUM - imgPaths.size());
                    // 多选模式
                    intent1.setMultiChoose(isMulti);
                    // 是否显示相机
                    intent1.setShowCamera(isCameraOn);
                    startActivityForResult(intent1, ADD_CHOOSE);
                } else {

                    T.showShort(mContext, "选择图片数量已达最大值！");
                }
                break;
            case R.id.post_job_layout_recruiter_company:    // 招聘单位
                new ChoseAgePupwindow(this, Arrays.asList(recruiter_company), post_job_tv_recruiter_company, "招聘单位");
                break;
            case R.id.post_job_img_map:    // 百度地图
                // Opens the map screen; the address it returns is written into the address field
                // in onActivityResult.
                startActivityForResult(BaiduMapMainActivity.class, null, ADDRESS_SELECTED);
                break;
            case R.id.post_job_layout_sex:    // 性别
                new ChoseAgePupwindow(this, Arrays.asList(sexStrs), post_job_edt_sex, "性别");
                break;
            case R.id.post_job_layout_education:    // 学历
                new ChoseAgePupwindow(this, Arrays.asList(education), post_job_tv_education, "学历");
                break;
            case R.id.post_job_layout_salary:    // 薪资范围
                new ChoseAgePupwindow(this, Arrays.asList(salarys), post_job_tv_salary, "薪资范围");
                break;
            case R.id.post_job_layout_work_year:    // 经验
                new ChoseAgePupwindow(this, Arrays.asList(excise), post_job_tv_excise, "经验");
                break;
            case R.id.post_job_layout_affect_time:    //    时间
                new ChoseAgePupwindow(this, Arrays.asList(times), post_job_tv_time, "时间");
                break;
            case R.id.post_job_btn_next:    // 下一步按钮

                // Reads all field values once; age, sex, need count and address are read again
                // further down.
                String DurationType = post_job_tv_category.getText().toString();//类别
                String JobName = post_job_edit_job_name.getText().toString();//职位名称
                String CompanyName = post_job_edit_company_name.getText().toString();//公司名称
                String SourceType = post_job_tv_recruiter_company.getText().toString();//招聘单位
                String Education = post_job_tv_education.getText().toString();//学历
                String ExpireType = post_job_tv_time.getText().toString();//有效时间
                String WorkYear = post_job_tv_excise.getText().toString();//经验
                String ContactNum = post_job_edt_phone.getText().toString();//联系电话
                String Salary = post_job_tv_salary.getText().toString();//薪资


                // Only these eight values are required; phone, age, sex, need count and address
                // may be empty at this point, and the address is checked later.
                if (!TextUtils.isEmpty(DurationType)
                        && !TextUtils.isEmpty(JobName)
                        && !TextUtils.isEmpty(CompanyName)
                        && !TextUtils.isEmpty(SourceType)
                        && !TextUtils.isEmpty(Education)
                        && !TextUtils.isEmpty(ExpireType)
                        && !TextUtils.isEmpty(WorkYear)
                        && !TextUtils.isEmpty(Salary)

                        ) {
                    // The test that matters is on paths, the compressed list, so if compression
                    // has not yet produced anything, the image toast is shown even though photos
                    // were picked.
                    if (imgPaths != null && paths.size() > 0) {
                        object.setDurationType(DurationType);//类别
                        object.setJobName(JobName);//职位名称
                        object.setCompanyName(CompanyName);//公司名称
                        object.setSourceType(SourceType);//招聘来源
                        object.setContactNum(ContactNum);//联系电话
                        object.setEducation(Education);//学历
                        object.setWorkYear(WorkYear);//经验
                        object.setExpireType(ExpireType);//有效时间
                        // ToolFunction.salaryOpreate is called on the chosen range string; element
                        // 0 is stored as the minimum and element 1 as the maximum.
                        object.setSalaryMin(ToolFunction.salaryOpreate(Salary)[0]);//薪资最小值
                        object.setSalaryMax(ToolFunction.salaryOpreate(Salary)[1]);//薪资最大值
                        object.setAddress(post_job_edt_job_address.getText().toString());
                        // An empty age or the "不限" (no limit) option is stored as null; any other
                        // text is stored as typed.
                        if (TextUtils.isEmpty(post_job_edt_age.getText().toString()) || "".equals(post_job_edt_age.getText().toString()) || "不限".equals(post_job_edt_age.getText().toString())) {

                            object.setAge(null);
                        } else {
                            object.setAge(post_job_edt_age.getText().toString());
                        }
                        //    学历要求
                        if (TextUtils.isEmpty(Education) || "".equals(Education) || "不限".equals(Education)) {

                            object.setEducation("");
                        } else {
                            object.setEducation(ToolFunction.SwitchText(Education));
                        }
                        // Work year follows the same rule as education: an empty string for no
                        // limit, the SwitchText result otherwise.
                        if (TextUtils.isEmpty(WorkYear) || "".equals(WorkYear) || "不限".equals(WorkYear)) {

                            object.setWorkYear("");
                        } else {
                            object.setWorkYear(ToolFunction.SwitchText(WorkYear));
                        }
                        //    性别
                        if (TextUtils.isEmpty(post_job_edt_sex.getText().toString()) || "".equals(post_job_edt_sex.getText().toString()) || "不限男女".equals(post_job_edt_sex.getText().toString())) {

                            object.setGender(null);
                        } else {
                            object.setGender(ToolFunction.SwitchText(post_job_edt_sex.getText().toString()));
                        }
                        // The needed headcount is optional and stored as typed, or as null when
                        // empty.
                        if (!TextUtils.isEmpty(post_job_edit_need_num.getText().toString()) && !"".equals(post_job_edit_need_num.getText().toString())) {
                            object.setNeedNum(post_job_edit_need_num.getText().toString());
                        } else {
                            object.setNeedNum(null);
                        }


                        // The address is required; the same text is passed as both the city and
                        // the address of the geocode request.
                        if (!TextUtils.isEmpty(post_job_edt_job_address.getText().toString())) {
                            // Blocks repeat taps while the asynchronous geocode is running; the
                            // geocode callbacks re-enable it.
                            post_job_btn_next.setClickable(false);
                            // Geocoding is asynchronous, so onClick returns right away; the
                            // JobDetail screen starts only from the reverse-geocode callback.
                            mSearch.geocode(new GeoCodeOption()
                                    .city(post_job_edt_job_address.getText().toString())
                                    .address(post_job_edt_job_address.getText().toString()));

                        } else {
                            showToast("公司地址不能为空！");
                        }


                    } else {
                        showToast("企业图片不能为空");
                    }
                } else {
                    showToast("请将必填或必选数据填写完整");
                }

                break;

        }
    }


    /**
     * Fills the fixed option lists. The "不限" and "不限男女" entries are the values the Next handler
     * treats as no requirement.
     */
    public void initDate() {

        mDbOpreate = new DbOpreate();
        sexStrs = new String[]{"不限男女", "男", "女"};
        categryStrs = new String[]{"全职", "兼职"};
        recruiter_company = new String[]{"直招", "分公司", "第三方"};
        excise = new String[]{"在读学生", "应届毕业生", "一年以下", "1-3年", "3-5年", "5-10年", "10年以上", "不限"};
        education = new String[]{"小学", "初中", "中专", "高中", "大专", "本科", "研究生", "硕士", "博士", "博士及以上", "不限"};
        // Range strings like these are what ToolFunction.salaryOpreate receives when the posting
        // is built.
        salarys = new String[]{"100-999", "1000-1499", "1500-1999", "2000-2999", "3000-4499", "4500-5999", "6000-7999", "8000-9999",
                "10000-14999", "15000-19999", "20000-24999", "25000-29999", "30000-39999", "40000-49999", "50000-69999", "70000-99999"};
        times = new String[]{"不限", "一周", "一个月", "三个月"};
        // Age options are kept as a list here; the shown pickers use the arrays above.
        age = new ArrayList<>();
        age.add("不限");
        age.add("18-25岁");
        age.add("25-35岁");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A preview result replaces the whole list, and missing data or a missing
        // "SELECTED_PHOTOS" extra leaves it empty.
        if (resultCode == RESULT_OK && requestCode == MODIFY_CHOOSE) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            imgPaths.clear();
            if (photos != null) {
                imgPaths.addAll(photos);
            }
            gridSelectedAdapter.notifyDataSetChanged();
            // Every change to the selection recompresses the full list, not just the photos that
            // were added.
            compressPhotos();

        } else if (resultCode == RESULT_OK && requestCode == ADD_CHOOSE) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (photos != null) {
                imgPaths.addAll(photos);
            }
            gridSelectedAdapter.notifyDataSetChanged();
            compressPhotos();

        } else if (resultCode==2&&requestCode==ADDRESS_SELECTED) {
            post_job_edt_job_address.setText(data.getStringExtra("Address"));
        }
    }

    // 压缩所选图片
    private void compressPhotos() {
        // Runs compression off the UI thread. It first deletes everything in the "company" folder
        // on external storage, then compresses all of imgPaths. paths is replaced only after
        // ImageCompress returns, so a Next tap before then still sees the earlier list.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Log.i("jjjjjjjjjjjjjj", imgPaths.toString());
                File appDir = new File(Environment.getExternalStorageDirectory(), "company");
                ToolFunction.deleteAllFiles(appDir);
                paths = ToolFunction.ImageCompress(PostJobActivity.this.getApplication(), imgPaths);


            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the GeoCoder created in findView.
        mSearch.destroy();
    }

}
