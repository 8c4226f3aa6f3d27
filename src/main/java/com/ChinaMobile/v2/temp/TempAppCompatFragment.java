/*
 * Demo page whose layout has a label and eight buttons. Button 1 does nothing and button 2
 * replaces the content with a new TempAppCompatFragment. Buttons 3 to 8 send result codes 2, 3, 6,
 * 7, 4 and 5 to the activity and then go back. The listeners are built once per fragment instance
 * and reattached each time initView runs.
 */
package com.ChinaMobile.v2.temp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.base.BaseAppCompatFragment;

public class TempAppCompatFragment extends BaseAppCompatFragment
{
  /**
   * Each listener keeps a reference to this fragment and calls its BaseAppCompatFragment methods
   * when clicked.
   */
  private View.OnClickListener noOpListener = new TempFragmentNoOpListener(this);
  private View.OnClickListener replaceListener =  new TempFragmentReplaceListener(this);
  private View.OnClickListener action2Listener = new TempFragmentAction2Listener(this);
  private View.OnClickListener action3Listener = new TempFragmentAction3Listener(this);
  private View.OnClickListener action6Listener = new TempFragmentAction6Listener(this);
  private View.OnClickListener action7Listener = new TempFragmentAction7Listener(this);
  private View.OnClickListener action4Listener = new TempFragmentAction4Listener(this);
  private View.OnClickListener action5Listener = new TempFragmentAction5Listener(this);


  @Override
  public View initView(LayoutInflater inflater, ViewGroup container)
  {
    super.initView(inflater, container);
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View rootView = inflater.inflate(R.layout.v2_temp_fragment, container,false);
    TextView text = (TextView)rootView.findViewById(R.id.text);
    text.setText("TempAppCompatFragment");

    // The layout must define btn1 to btn8 and text; a missing id gives null and the setter calls
    // below throw.
    Button btn1 = (Button)rootView.findViewById(R.id.btn1);
    Button btn2 = (Button)rootView.findViewById(R.id.btn2);
    Button btn3 = (Button)rootView.findViewById(R.id.btn3);
    Button btn4 = (Button)rootView.findViewById(R.id.btn4);
    Button btn5 = (Button)rootView.findViewById(R.id.btn5);
    Button btn6 = (Button)rootView.findViewById(R.id.btn6);
    Button btn7 = (Button)rootView.findViewById(R.id.btn7);
    Button btn8 = (Button)rootView.findViewById(R.id.btn8);

    btn1.setOnClickListener(noOpListener);
    btn2.setOnClickListener(replaceListener);
    btn3.setOnClickListener(action2Listener);
    btn4.setOnClickListener(action3Listener);
    btn5.setOnClickListener(action6Listener);
    btn6.setOnClickListener(action7Listener);
    btn7.setOnClickListener(action4Listener);
    btn8.setOnClickListener(action5Listener);
    return rootView;
  }

  @Override
  public void initData(Bundle savedInstanceState)
  {
    super.initData(savedInstanceState);
  }

  @Override
  public void clearView()
  {
    super.clearView();
  }

  @Override
  public void clearData()
  {
    super.clearData();
  }
}
