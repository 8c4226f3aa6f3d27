/*
 * Same eight-button demo page as TempAppCompatFragment with its own label text and listener
 * classes. getInstance returns one shared object, so every caller that uses it gets the same
 * fragment and its listeners. Lifecycle hooks delegate to BaseAppCompatFragment, which logs them.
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

public class TempAppCompatSingletonsFragment extends BaseAppCompatFragment
{

  /**
   * Static, so the shared fragment outlives any single activity until the process ends.
   */
  private static TempAppCompatSingletonsFragment instance = null;
  private View.OnClickListener noOpListener = new TempSingletonNoOpListener(this);
  private View.OnClickListener replaceListener =  new TempSingletonReplaceListener(this);
  private View.OnClickListener action2Listener = new TempSingletonAction2Listener(this);
  private View.OnClickListener action3Listener = new TempSingletonAction3Listener(this);
  private View.OnClickListener action6Listener = new TempSingletonAction6Listener(this);
  private View.OnClickListener action7Listener = new TempSingletonAction7Listener(this);
  private View.OnClickListener action4Listener = new TempSingletonAction4Listener(this);
  private View.OnClickListener action5Listener = new TempSingletonAction5Listener(this);

  public static TempAppCompatSingletonsFragment getInstance()
  {
    // The first call creates the fragment; later calls return that same object, including after
    // its view has been destroyed.
    if(instance == null)
    {
      instance = new TempAppCompatSingletonsFragment();
    }

    return instance;
  }

  @Override
  public View initView(LayoutInflater inflater, ViewGroup container)
  {
    super.initView(inflater, container);
    // attachToRoot is false because the fragment manager adds the returned view to the container.
    View rootView = inflater.inflate(R.layout.v2_temp_fragment, container,false);
    TextView text = (TextView)rootView.findViewById(R.id.text);
    // The label shows the class name so this page can be told apart from TempAppCompatFragment,
    // which uses the same layout.
    text.setText("TempAppCompatSingletonsFragment");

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
