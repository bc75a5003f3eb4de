/*
 * Lets a new user enter a name and a password twice and pick a department and sub-department, then
 * submits them through UserBll.doRegister. Choosing a department rebuilds the sub-department
 * spinner from DepartmentUtil.getSubDep. onRegisterClick validates the form before doRegister
 * sends anything. A successful request or the login button finishes the activity, while the
 * listener shows a progress dialog during the request and snackbars on failure.
 */
package cn.com.telvabex.stk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.com.telvabex.enersunlibrary.base.ElBaseActivity;
import cn.com.telvabex.enersunlibrary.bll.ElStringHttpResponseListener;
import cn.com.telvabex.enersunlibrary.util.AbStrUtil;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.bll.UserBll;
import cn.com.telvabex.stk.util.DepartmentUtil;

/**
 * 注册页面
 */
public class RegisterActivity extends ElBaseActivity {
    @Bind(R.id.et_username)
    protected TextView etUsername;
    @Bind(R.id.et_password)
    protected TextView etPassword;
    @Bind(R.id.et_repassword)
    protected TextView etRepassword;
    @Bind(R.id.sp_department)
    protected Spinner spDepartment;
    @Bind(R.id.sp_sub_dep)
    protected Spinner spSubDep;

    @OnClick(R.id.btn_register)
    protected void onRegisterClick(){
        // Checks run in order: all three fields must be non-empty, then the two passwords must
        // match by case-sensitive String.equals. For example, "abc" against "abC" shows
        // password_not_same and sends nothing.
        if(!AbStrUtil.isEmpty(etUsername.getText().toString())
                &&!AbStrUtil.isEmpty( etPassword.getText().toString())
                &&!AbStrUtil.isEmpty( etRepassword.getText().toString())){
            if(etPassword.getText().toString().equals(etRepassword.getText().toString())){
                doRegister();
            }else{
                showSnackbar(getString(R.string.password_not_same));
            }
        }else{
            showSnackbar(getString(R.string.please_full));
        }
    }

    @OnClick(R.id.btn_login)
    protected void onLoginClick(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void doRegister(){
        // Both spinners are dereferenced through getSelectedItem(), so each must hold a selection.
        // The sub-department spinner gets an adapter only when DepartmentUtil.getDepartment()
        // returned at least one entry.
        new UserBll().doRegister(mContext, etUsername.getText().toString(), etPassword.getText().toString(), spDepartment.getSelectedItem().toString(), spSubDep.getSelectedItem().toString(), new ElStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String message) {
                finish();
            }

            @Override
            public void onStart() {
                showProgressDialog(getString(R.string.registrationing_info));
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Unlike the login screen, a failure here shows the response content rather than
                // the Throwable's message.
                showSnackbar(content);
            }

            @Override
            public void onErrorData(String errorString) {
                showSnackbar(errorString);
            }

            @Override
            public void onFinish() {
                closProgressDialog();
            }
        });
    }
    /**
     * 初始化控件
     */
    private void initView(){
        final String[] department= DepartmentUtil.getDepartment();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_department, department);
        adapter.setDropDownViewResource(R.layout.spinner_department_dropdown_item);
        spDepartment.setAdapter(adapter);
        spDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same department array the adapter was built from, so the
                // sub-department list always belongs to the chosen department.
                String[] dep=DepartmentUtil.getSubDep(department[position]);
                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(RegisterActivity.this, R.layout.spinner_department, dep);
                adapter2.setDropDownViewResource(R.layout.spinner_department_dropdown_item);
                spSubDep.setAdapter(adapter2);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Fills the sub-department spinner for the first department right away, so it has items
        // before any selection callback arrives. It is skipped for an empty department list, so
        // department[0] is never read.
        if(department.length>0){
            String[] dep=DepartmentUtil.getSubDep(department[0]);
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(RegisterActivity.this, R.layout.spinner_department, dep);
            adapter2.setDropDownViewResource(R.layout.spinner_department_dropdown_item);
            spSubDep.setAdapter(adapter2);
        }
    }
    /**
     * 返回主布局
     *
     * @return R.layout...
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register;
    }
}
