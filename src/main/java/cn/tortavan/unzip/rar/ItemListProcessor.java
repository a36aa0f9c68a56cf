package cn.tortavan.unzip.rar;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 条目列表处理器，处理传入的列表并返回处理后的列表。
 */
public interface ItemListProcessor {
    /**
     * 处理条目列表
     * @param list 待处理的列表
     * @return 处理后的列表
     */
    @NonNull
    List<ListItem> process(@NonNull List<ListItem> list);
}
