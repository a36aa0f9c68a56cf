/*
 * Holds five optional component objects behind getters and setters. Four getters return a fresh
 * default object while their field is null and never store it, so edits to such a returned object
 * do not reach the holder. getRenderer instead stores ComponentRenderer.getDefault() in the field
 * on first use, so later calls return that same object until setRenderer replaces it.
 */
package cn.tortavan.unzip.rar;

public class ComponentHolder {

    public ComponentSettings settings;
    public ComponentRenderer renderer;
    public ComponentLayout layout;
    public ComponentCache cache;
    public ComponentOptions options;

    public void setSettings(ComponentSettings settings) {
        this.settings = settings;
    }

    public ComponentOptions getOptions() {
        return this.options != null ? this.options : new ComponentOptions();
    }

    public ComponentCache getCache() {
        return this.cache != null ? this.cache : new ComponentCache();
    }

    public ComponentLayout getLayout() {
        return this.layout != null ? this.layout : new ComponentLayout();
    }

    public ComponentSettings getSettings() {
        return this.settings != null ? this.settings : new ComponentSettings();
    }

    public void setOptions(ComponentOptions options) {
        this.options = options;
    }

    public ComponentRenderer getRenderer() {
        // A null renderer is replaced once and kept. Passing null to setRenderer makes the next
        // call fetch the default again.
        if (this.renderer == null) {
            this.renderer = ComponentRenderer.getDefault();
        }

        return this.renderer;
    }

    public void setCache(ComponentCache cache) {
        this.cache = cache;
    }

    public void setLayout(ComponentLayout layout) {
        this.layout = layout;
    }

    public void setRenderer(ComponentRenderer renderer) {
        this.renderer = renderer;
    }
}
