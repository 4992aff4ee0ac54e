package com.zaltero.gsdk.pdf.layer;

import com.zaltero.gsdk.PDFException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * LayerNode is the node of a PDF Layer Tree.
 */
public class LayerNode
{
    private long handle = 0;
    /**
     * Passed to native clear so the root node is cleared differently from child nodes.
     */
    private boolean isRoot = false;
    
    private LayerNode(long handle, boolean isRoot)
    {
        this.handle = handle;
        this.isRoot = isRoot;
    }
    
    private native int Na_clear(long layerNode, boolean isRoot);
    
    /**
     * This native call returns no error code, so countChildren cannot report a native failure.
     */
    private native void Na_countChildren(long layerNode, Integer count);
    
    private native int Na_getChildren(long layerNode, int index, Long children);
    
    private native void Na_getLayer(long layerNode, Long layer);
    
    private native String Na_getName(long layerNode);

    /**
     * Clear this layer node.
     * @exception com.zaltero.gsdk.PDFException It will throw an exception if an error occurred when performing it.
     */
    public void clear() throws PDFException
    {
        if(handle == 0)
        {
            throw new PDFException(9999);
        }
        
        // The handle is zeroed only when clear succeeds; after that the node throws 9999 on every
        // call.
        int error_code = Na_clear(handle, isRoot);
        if(error_code != 0)
        {
            throw new PDFException(error_code);
        }
        else
        {
            handle = 0;
        } 
    }

    /**
     * Get the number of children node.
     * 
     * @return The total number of children node.
     * @exception com.zaltero.gsdk.PDFException It will throw an exception if an error occurred when performing it.
     */
    public int countChildren() throws PDFException
    {
        if(handle == 0)
        {
            throw new PDFException(9999);
        }
        
        Integer count = new Integer(0);
        Na_countChildren(handle, count);
        return count;
    }

    /**
     * Get a particular child node.
     * @param index The index of child node will retrieve, the value range is [0, countChildren()).
     * @return A children node. If there is no such child, it will return null.
     * @exception com.zaltero.gsdk.PDFException It will throw an exception if an error occurred when retrieving it.
     */
    public LayerNode getChildren(int index) throws PDFException
    {
        if(handle == 0)
        {
            throw new PDFException(9999);
        }
        
        // Only a negative index is checked here; an index past the end comes back from native code
        // as -14 and gives null.
        if(index < 0)
        {
            throw new PDFException(-9);
        }
        
        Long class_handle = new Long(0);
        int error_code = Na_getChildren(handle, index, class_handle);
        // -14: no such element
        if(-14 == error_code)
        {
            return null;
        }
        else if(error_code != 0 && -14 != error_code)
        {
            throw new PDFException(error_code);
        }

        // Children are never root nodes, so clearing them passes isRoot as false.
        return new LayerNode(class_handle, false);
    }
    
    public long getHandle()
    {
        return handle;
    }

    /**
     * Get the layer object associates with the node.
     * 
     * @return A Layer object corresponds with the LayerNode, if failed, returns null.
     * @exception com.zaltero.gsdk.PDFException It will throw an exception if an error occurred when retrieving it.
     */
    public Layer getLayer() throws PDFException
    {
        if(handle == 0)
        {
            throw new PDFException(9999);
        }
        
        // A handle left at 0 by native code means the node has no layer, and null is returned.
        Long layerHandle = new Long(0);
        Na_getLayer(handle, layerHandle);
        if(layerHandle == 0)
        {
            return null;
        }
        else
        {
            Layer layer = null;
            // Layer's constructor is private, so it is reached through reflection; any reflection
            // failure is only printed, and null is returned.
            Class<?> cls = Layer.class;
            Constructor<?> cr = null;
            Class<?>[] types = new Class<?>[]{long.class};
            
            try
            {
                cr = cls.getDeclaredConstructor(types);
                cr.setAccessible(true);
                
                Object[] params = new Object[]{layerHandle};
                try
                {
                    layer = (Layer) cr.newInstance(params);
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                catch (InstantiationException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
                catch (InvocationTargetException e)
                {
                    e.printStackTrace();
                }
                
                // Accessibility is turned back off only on the normal path; if newInstance throws,
                // it is still reset because the inner catches come first.
                cr.setAccessible(false);
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            
            return layer;
        }
    }

    /**
     * Get the name of the layer node.
     * 
     * @return The name of current layer node.
     * @exception com.zaltero.gsdk.PDFException It will throw an exception if an error occurred when retrieving it.
     */
    public String getName() throws PDFException
    {
        if(handle == 0)
        {
            throw new PDFException(9999);
        }
        
        // The native name call reports no error code, so a failure shows up only in what it
        // returns.
        return Na_getName(handle);
    }
}
