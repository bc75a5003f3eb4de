/*
 * Reads the classification table in the subject database, either every code without an underscore
 * or the codes matching a work type and level pattern.
 */
package cn.com.telvabex.stk.db.dao;

import android.content.Context;

import cn.com.telvabex.enersunlibrary.db.orm.dao.AbDBDaoImpl;
import cn.com.telvabex.stk.db.SubjectDBHelper;
import cn.com.telvabex.stk.entity.StkProfessionClassify;

import java.util.ArrayList;
import java.util.List;

public class StkProfessionClassifyDao extends AbDBDaoImpl<StkProfessionClassify> {

    public StkProfessionClassifyDao(Context context) {
        super(new SubjectDBHelper(context), StkProfessionClassify.class);
        startWritableDatabase(false,"");
    }

    public List<StkProfessionClassify> getSpcList() {
        // The Java "\\_" becomes \_ in SQL, and ESCAPE '\' makes it a literal underscore, so only
        // DMs without an underscore come back. Unescaped, _ matches any character and the filter
        // would drop every non-empty DM.
        String sql = "select * from STK_PROFESSION_CLASSIFY where DM not like '%\\_%' ESCAPE'\\'";
        return rawQuery(sql, new String[]{}, StkProfessionClassify.class);
    }

    public List<String> getDmByLevelandWorkType(String level,String workType) {
        List<String> result = new ArrayList<String>();
        String sql = "select DM from STK_PROFESSION_CLASSIFY where ";
        sql += "(DM like ?)";
        // This _ is unescaped and matches any one character: workType "W" and level "2" give
        // "%W_2%", matching "W_2" but also "WX2".
        String pattern = "%" + workType + "_" + level + "%";
        List<StkProfessionClassify> list = rawQuery(sql, new String[]{pattern}, StkProfessionClassify.class);
        for (StkProfessionClassify spc:list) {
            result.add(spc.getDm());
        }
        return result;
    }
}
