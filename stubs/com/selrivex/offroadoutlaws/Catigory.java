// Stand-in for the com/selrivex screen Catigory, which the tree lacks: List starts it by class only,
// so it is a plain empty screen.
package com.selrivex.offroadoutlaws;

import androidx.appcompat.app.AppCompatActivity;

public class Catigory extends AppCompatActivity {
}
