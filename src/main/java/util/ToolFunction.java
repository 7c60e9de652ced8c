/*
 * Static helpers for forms and images. They map option labels to numeric code strings and codes
 * back to labels, split salary ranges, parse amounts, compress and save photos, delete directory
 * contents and collect map values. No state is shared: each method works only on its arguments.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.sytetor.utils.ZyjUts;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能函数
 * 
 */
public class ToolFunction {

	// 选项文字切换为对应的类型值
	public static String SwitchText(String text) {
		// Returned unchanged when no case matches, so an unknown label yields -1. Codes are reused
		// across option groups: 全职 and 直招 both give 1, and 女 gives 0 like 小学, so the caller must
		// know which group a label came from. A null text throws NullPointerException at the
		// switch.
		String typeStr = "-1";
		switch (text) {
		case "全职":
			typeStr = "1";
			break;
		case "兼职":
			typeStr = "2";
			break;
		case "直招":
			typeStr = "1";
			break;
		case "分公司":
			typeStr = "2";
			break;
		case "第三方":
			typeStr = "3";
			break;
		case "小学":
			typeStr = "0";
			break;
		case "初中":
			typeStr = "1";
			break;
		case "中专":
			typeStr = "2";
			break;
		case "高中":
			typeStr = "3";
			break;
		case "大专":
			typeStr = "4";
			break;
		case "本科":
			typeStr = "5";
			break;
		case "研究生":
			typeStr = "6";
			break;
		case "硕士":
			typeStr = "7";
			break;
		case "博士":
			typeStr = "8";
			break;
		case "博士及以上":
			typeStr = "9";
			break;
		case "在读学生":
			typeStr = "0";
			break;
		case "应届毕业生":
			typeStr = "1";
			break;
		case "一年以下":
			typeStr = "2";
			break;
		case "1-3年":
			typeStr = "3";
			break;
		case "3-5年":
			typeStr = "4";
			break;
		case "5-10年":
			typeStr = "5";
			break;
		case "10年以上":
			typeStr = "6";
			break;
		case "不限":
			typeStr = "0";
			break;
		case "一周":
			typeStr = "1";
			break;
		case "一个月":
			typeStr = "2";
			break;
		case "三个月":
			typeStr = "3";
			break;
		case "男":
			typeStr = "1";
			break;
		case "女":
			typeStr = "0";
			break;
		case "18-25岁":
			typeStr = "1";
			break;
		case "25-35岁":
			typeStr = "2";
			break;
		default:
			break;
		}
		return typeStr;
	}

	
	// 薪资分割操作
	public static String[] salaryOpreate(String salaryAll) {
		// Splits on each hyphen: 3000-5000 gives [3000, 5000], a value with no hyphen gives a
		// one-element array, and trailing empty parts are dropped, so 3000- gives [3000].
		String[] salaryNum = salaryAll.split("-");
		return salaryNum;
	}
	
	// 金额文本转数字：a lone "." or "-" is no amount and counts as 0
	public static double parseAmount(String text) {
		try {
			// Accepts forms like 12.5 or -3; a null text throws NullPointerException, which this
			// catch does not handle.
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	// 对照片进行压缩并保存
	public static ArrayList<String> ImageCompress(Context context,
			ArrayList<String> paths) {
		ArrayList<String> photoFilePath = new ArrayList<String>();
		// Produces one output path per input path, in the same order; each bitmap comes from
		// ZyjUts.getImage with 200f, 200f and is saved under a directory named company.
		for (String path : paths) {
			Bitmap bitmap = ZyjUts.getImage(path, 200f, 200f);
		   String photoPath =	saveImageToGallery(context, bitmap, "company");
		   photoFilePath.add(photoPath);
		}
		return photoFilePath;
	}
	
	
	
	/*
	 * 保存图片到SD卡，无SD卡时保存到缓存目录
	 */
	public static String saveImageToGallery(Context context, Bitmap bmp,
			String dirName) {
		File appDir = null;
		// External storage is used only when its state is mounted; otherwise the directory goes
		// under the app cache directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			appDir = new File(Environment.getExternalStorageDirectory(), dirName);

		} else {
			appDir = new File(context.getCacheDir(), dirName);
		}
		Log.i("appDir", appDir.getAbsolutePath());
		if (!appDir.exists()) {
			appDir.mkdir();

		}
		String fileName = System.currentTimeMillis() + ".jpg";
		File imageFile = new File(appDir, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(imageFile);
			// Writes JPEG at quality 100, the top of the 0 to 100 range.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			Log.i("KKKKKKKKKKKKK", "保存成功");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageFile.toString();

	}
	
	
	//删除文件夹下的所有文件
	public static void deleteAllFiles(File root) {
		// listFiles returns null for a plain file or an unreadable directory, which ends the
		// recursion.
		File[] files = root.listFiles();
		if (files != null)
			for (File f : files) {
				if (f.isDirectory()) { // 判断是否为文件夹
					// Children are removed first because File.delete cannot remove a directory
					// that still has entries.
					deleteAllFiles(f);
					try {
						f.delete();
					} catch (Exception e) {
					}
				} else {
					if (f.exists()) { // 判断是否存在
						deleteAllFiles(f);
						try {
							f.delete();
						} catch (Exception e) {
						}
					}
				}
			}
	}

	//hash路径整理
	
	public static List<String>  hashSort(HashMap map){
		List<String> hashPath = new ArrayList<String>();
		// The map is raw, so its values must be Strings or the assignment from getValue throws
		// ClassCastException. Paths come out in HashMap iteration order, not sorted.
		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String path = entry.getValue();
			hashPath.add(path);
			}
			Log.i("hashPath", hashPath.toString());

		return hashPath;
		
	}
	
	
	// 学历切换
		public static String educationSwitchType(String educationType) {
			// Reverse of the education labels in SwitchText: for example 5 gives 本科, and any other
			// code gives -1.
			String typeStr = "-1";
			switch (educationType) {
			case "0":
				typeStr = "小学";
				break;
			case "1":
				typeStr = "初中";
				break;
			case "2":
				typeStr = "中专";
				break;
			case "3":
				typeStr = "高中";
				break;
			case "4":
				typeStr = "大专";
				break;
			case "5":
				typeStr = "本科";
				break;
			case "6":
				typeStr = "研究生";
				break;
			case "7":
				typeStr = "硕士";
				break;
			case "8":
				typeStr = "博士";
				break;
			case "9":
				typeStr = "博士及以上";
				break;
			}
			return typeStr;
		}

		// 工作经验切换
		public static String workSwitchType(String workType) {
			// Reverse of the experience labels in SwitchText: for example 3 gives 1-3年, and an
			// unknown code gives -1.
			String typeStr = "-1";
			switch (workType) {
			case "0":
				typeStr = "在读学生";
				break;
			case "1":
				typeStr = "应届毕业生";
				break;
			case "2":
				typeStr = "一年以下";
				break;
			case "3":
				typeStr = "1-3年";
				break;
			case "4":
				typeStr = "3-5年";
				break;
			case "5":
				typeStr = "5-10年";
				break;
			case "6":
				typeStr = "10年以上";
				break;
			}
			return typeStr;
		}

	//余额的动态显示
		public static String swichtBanlance(String banlanceType) {

			// Maps balance record type codes 1 to 8 to their labels; a code outside that range
			// stays -1, and a null code throws NullPointerException.
			String typeStr = "-1";
			switch (banlanceType) {

			case "1":
				typeStr = "经纪人入账";
				break;
			case "2":
				typeStr = "提现申请";
				break;
			case "3":
				typeStr = "平台进账";
				break;
			case "4":
				typeStr = "平台扣除";
				break;
			case "5":
				typeStr = "职位推荐奖励";
				break;
			case "6":
				typeStr = "提现失败";
				break;
			case "7":
				typeStr = "充值进账";
				break;
			case "8":
				typeStr = "企业给用户发工资";
				break;
			}
			return typeStr;
		}

}
