/*
 * Static helpers read an asset or file whole into a string or byte array, and an instance method
 * cuts a byte buffer into fixed-size chunks.
 */
package com.cytalio.ttzg;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FucUtil {

    /**
     * Sizes the buffer from available() and decodes it with charset code. Any failure, including
     * an unknown charset or a missing asset, is printed and an empty string is returned.
     */
    public static String readFile(Context mContext,String file,String code)
    {
        int len = 0;
        byte []buf = null;
        String result = "";
        try (InputStream in = mContext.getAssets().open(file)) {
            len = in.available();
            buf = new byte[len];
            in.read(buf, 0, len);

            result = new String(buf,code);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Splits the first pBufLen bytes into chunks of pSplitLen, and the last chunk may be shorter:
     * 10 bytes with pSplitLen 4 give chunks of 4, 4 and 2. Non-positive lengths, a null buffer, or
     * a pBufLen longer than the buffer all yield an empty list.
     */
    public ArrayList<byte[]> splitBuffer(byte[] pBuffer, int pBufLen, int pSplitLen){
        ArrayList<byte[]> answer = new ArrayList<byte[]>();
        if(pSplitLen <= 0 || pBufLen <= 0
                || pBuffer == null || pBuffer.length < pBufLen)
            return answer;
        int pos = 0;
        while(pos < pBufLen){
            int size = pBufLen - pos;
            if(pSplitLen < size){
                byte[] temp = new byte[pSplitLen];
                System.arraycopy(pBuffer, pos, temp, 0, pSplitLen);
                answer.add(temp);
                pos += pSplitLen;
            }
            else{
                byte[] temp = new byte[size];
                System.arraycopy(pBuffer, pos, temp, 0, size);
                answer.add(temp);
                pos += size;
            }
        }
        return answer;
    }

    /**
     * Returns null, not an empty array, if the asset cannot be opened or read. The path-based
     * overload below does the same for files.
     */
    public static byte[] readAudioFile(Context context, String filename) {
        try (InputStream ins = context.getAssets().open(filename)) {
            byte[] data = new byte[ins.available()];
            ins.read(data);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] readAudioFile(String audiopath){
        try (InputStream ins = new FileInputStream(audiopath)) {
            byte[] data = new byte[ins.available()];
            ins.read(data);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String checkLocalResource() {
        return "";
    }
}
