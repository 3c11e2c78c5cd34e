// Stand-in for the com/selrivex screen ContactUs, which the tree lacks: List starts it by class only,
// so it is a plain empty screen.
package com.selrivex.offroadoutlaws;

import androidx.appcompat.app.AppCompatActivity;

public class ContactUs extends AppCompatActivity {
}
