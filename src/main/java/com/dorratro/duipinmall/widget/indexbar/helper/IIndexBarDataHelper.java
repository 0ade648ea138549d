package com.dorratro.duipinmall.widget.indexbar.helper;

import com.dorratro.duipinmall.widget.indexbar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Describe: 索引列表辅助类接口
 */
public interface IIndexBarDataHelper {

    //填充indextag
    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> sourceDatas);

    //转化为拼音字符
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> pinyinBeans);

    //对原始集合排序
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas);
    //获取索引数据源和显示的列表数据源
    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexTagList);

}
