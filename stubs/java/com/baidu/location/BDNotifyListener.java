// Stand-in for the location SDK's proximity alert listener (only declared by the app).
package com.baidu.location;

public class BDNotifyListener {
}
